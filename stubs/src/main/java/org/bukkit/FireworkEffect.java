// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FireworkEffect {
    public enum Type {
        BALL, BALL_LARGE, STAR, BURST, CREEPER
    }

    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final Type type;

    private FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
        this.flicker = flicker;
        this.trail = trail;
        this.colors = List.copyOf(colors);
        this.fadeColors = List.copyOf(fadeColors);
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasFlicker() {
        return flicker;
    }

    public boolean hasTrail() {
        return trail;
    }

    public List<Color> getColors() {
        return colors;
    }

    public List<Color> getFadeColors() {
        return fadeColors;
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FireworkEffect other && flicker == other.flicker && trail == other.trail
            && type == other.type && colors.equals(other.colors) && fadeColors.equals(other.fadeColors);
    }

    @Override
    public int hashCode() {
        // Objects.hash gives different numbers from Bukkit's own hash of these fields, though
        // equal effects still hash alike.
        return Objects.hash(flicker, trail, type, colors, fadeColors);
    }

    @Override
    public String toString() {
        // This text is the stub's own format; Bukkit prints the effect's serialized map instead.
        return "FireworkEffect{type=" + type + ", colors=" + colors + ", fade=" + fadeColors
            + ", flicker=" + flicker + ", trail=" + trail + "}";
    }

    public static final class Builder {
        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fadeColors = new ArrayList<>();
        private Type type = Type.BALL;

        Builder() {
        }

        public Builder with(Type type) {
            if (type == null) throw new IllegalArgumentException("Cannot have null type");
            this.type = type;
            return this;
        }

        public Builder withFlicker() {
            return flicker(true);
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder withTrail() {
            return trail(true);
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder withColor(Color color) {
            add(colors, color);
            return this;
        }

        public Builder withColor(Color... colors) {
            if (colors == null) throw new IllegalArgumentException("Cannot have null colors");
            for (Color c : colors) add(this.colors, c);
            return this;
        }

        public Builder withColor(Iterable<?> colors) {
            addAll(this.colors, colors);
            return this;
        }

        public Builder withFade(Color color) {
            add(fadeColors, color);
            return this;
        }

        public Builder withFade(Color... colors) {
            if (colors == null) throw new IllegalArgumentException("Cannot have null colors");
            for (Color c : colors) add(fadeColors, c);
            return this;
        }

        public Builder withFade(Iterable<?> colors) {
            addAll(fadeColors, colors);
            return this;
        }

        public FireworkEffect build() {
            if (colors.isEmpty()) throw new IllegalStateException("Cannot make a FireworkEffect without any color");
            return new FireworkEffect(flicker, trail, colors, fadeColors, type);
        }

        private static void add(List<Color> list, Color color) {
            if (color == null) throw new IllegalArgumentException("Color cannot be null");
            list.add(color);
        }

        private static void addAll(List<Color> list, Iterable<?> colors) {
            if (colors == null) throw new IllegalArgumentException("Cannot have null colors");
            for (Object o : colors) {
                if (!(o instanceof Color c)) throw new IllegalArgumentException(o + " is not a Color in " + colors);
                list.add(c);
            }
        }
    }
}
