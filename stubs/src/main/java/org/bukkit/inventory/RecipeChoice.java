// Stand-in for the Minecraft server and its Bukkit API (stubs/): not Bukkit's code; only what the plug-in and its tests call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Material;
import org.bukkit.Tag;

public interface RecipeChoice extends Predicate<ItemStack>, Cloneable {
    ItemStack getItemStack();

    RecipeChoice clone();

    @Override
    boolean test(ItemStack item);

    // Accepts a stack of any of the listed materials.
    class MaterialChoice implements RecipeChoice {
        private List<Material> choices;

        public MaterialChoice(Material... choices) {
            this(Arrays.asList(choices));
        }

        public MaterialChoice(Tag<Material> choices) {
            this(new ArrayList<>(choices.getValues()));
        }

        public MaterialChoice(List<Material> choices) {
            if (choices == null || choices.isEmpty()) throw new IllegalArgumentException("Must have at least one choice");
            for (Material m : choices)
                if (m == null || m.isAir()) throw new IllegalArgumentException("Cannot have null or air choice");
            this.choices = new ArrayList<>(choices);
        }

        /**
         * Returns a modifiable copy, whereas Bukkit returns an unmodifiable view of the list, so
         * adding to the result throws there but leaves the choice unchanged here.
         */
        public List<Material> getChoices() {
            return new ArrayList<>(choices);
        }

        @Override
        public ItemStack getItemStack() {
            // A plain stack of the first material; with more than one choice Bukkit also sets the
            // stack's durability to Short.MAX_VALUE, which is not done here.
            return new ItemStack(choices.get(0));
        }

        @Override
        public boolean test(ItemStack item) {
            return choices.contains(item.getType());
        }

        @Override
        public MaterialChoice clone() {
            try {
                MaterialChoice copy = (MaterialChoice) super.clone();
                copy.choices = new ArrayList<>(choices);
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof MaterialChoice other && choices.equals(other.choices);
        }

        @Override
        public int hashCode() {
            return choices.hashCode();
        }

        @Override
        public String toString() {
            return "MaterialChoice{" + choices + "}";
        }
    }

    // Accepts a stack similar (type and meta, any amount) to one of the listed stacks.
    class ExactChoice implements RecipeChoice {
        private List<ItemStack> choices;

        public ExactChoice(ItemStack... stacks) {
            this(Arrays.asList(stacks));
        }

        public ExactChoice(List<ItemStack> stacks) {
            if (stacks == null || stacks.isEmpty()) throw new IllegalArgumentException("Must have at least one choice");
            choices = new ArrayList<>();
            for (ItemStack stack : stacks) {
                if (stack == null) throw new IllegalArgumentException("Cannot have null choice");
                choices.add(stack.clone());
            }
        }

        public List<ItemStack> getChoices() {
            List<ItemStack> copy = new ArrayList<>();
            for (ItemStack stack : choices) copy.add(stack.clone());
            return copy;
        }

        @Override
        public ItemStack getItemStack() {
            return choices.get(0).clone();
        }

        @Override
        public boolean test(ItemStack item) {
            // A null item gives false here, since each choice's isSimilar(null) is false; Bukkit
            // calls isSimilar on the tested item instead, so a null item throws there.
            for (ItemStack choice : choices)
                if (choice.isSimilar(item)) return true;
            return false;
        }

        @Override
        public ExactChoice clone() {
            return new ExactChoice(choices);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ExactChoice other && choices.equals(other.choices);
        }

        @Override
        public int hashCode() {
            return choices.hashCode();
        }

        @Override
        public String toString() {
            return "ExactChoice{" + choices + "}";
        }
    }
}
