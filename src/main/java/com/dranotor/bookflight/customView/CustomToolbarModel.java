/*
 * Bundle of the toolbar's display settings, assembled through the nested Builder: each setter
 * stores one value and returns the builder for chaining, and build() copies all ten values into a
 * new model. The fields are package-private, so classes in customView read them directly without
 * getters.
 */
package com.dranotor.bookflight.customView;

/**
 * What CustomToolbarAdapter shows: texts, colours and icon/background resource ids, built from
 * the CustomToolbar attributes.
 */
public class CustomToolbarModel {
    /**
     * Package-private and not final: same-package code reads them directly and can also reassign
     * them after build.
     */
    String title;
    String hint;
    /**
     * Colours are packed ARGB ints; a colour never set stays 0, which draws fully transparent.
     */
    int titleColor;
    int hintColor;
    int searchQueryColor;
    /**
     * Drawable resource ids; an id never set stays 0, which is not a valid resource id.
     */
    int searchIconResId;
    int backIconResId;
    int clearIconResId;
    int normalToolbarModeBackResId;
    int searchToolbarModeBackResId;

    /**
     * Copies the builder's fields one by one, so later setter calls on the same builder do not
     * change a model already built.
     */
    private CustomToolbarModel(Builder builder) {
        title = builder.title;
        hint = builder.hint;
        titleColor = builder.titleColor;
        hintColor = builder.hintColor;
        searchQueryColor = builder.searchQueryColor;
        searchIconResId = builder.searchIconResId;
        backIconResId = builder.backIconResId;
        clearIconResId = builder.clearIconResId;
        normalToolbarModeBackResId = builder.normalToolbarModeBackResId;
        searchToolbarModeBackResId = builder.searchToolbarModeBackResId;
    }

    /**
     * Every setter overwrites its value and returns this, so calling one twice keeps the last
     * value. Nothing is required: build() with no setters gives null texts and zero colours and
     * ids.
     */
    public static class Builder {
        private String title;
        private String hint;
        private int titleColor;
        private int hintColor;
        private int searchQueryColor;
        private int searchIconResId;
        private int backIconResId;
        private int clearIconResId;
        private int normalToolbarModeBackResId;
        private int searchToolbarModeBackResId;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setHintColor(int hintColor) {
            this.hintColor = hintColor;
            return this;
        }

        public Builder setSearchQueryColor(int searchQueryColor) {
            this.searchQueryColor = searchQueryColor;
            return this;
        }

        public Builder setSearchIconResId(int searchIconResId) {
            this.searchIconResId = searchIconResId;
            return this;
        }

        public Builder setBackIconResId(int backIconResId) {
            this.backIconResId = backIconResId;
            return this;
        }

        public Builder setClearIconResId(int clearIconResId) {
            this.clearIconResId = clearIconResId;
            return this;
        }

        public Builder setNormalToolbarModeBackResId(int normalToolbarModeBackResId) {
            this.normalToolbarModeBackResId = normalToolbarModeBackResId;
            return this;
        }

        public Builder setSearchToolbarModeBackResId(int searchToolbarModeBackResId) {
            this.searchToolbarModeBackResId = searchToolbarModeBackResId;
            return this;
        }

        /**
         * Each call makes a new model, so one builder can produce several models that differ only
         * in values set between calls.
         */
        public CustomToolbarModel build() {
            return new CustomToolbarModel(this);
        }
    }
}
