/*
 * Detail component with view type 207 that carries a fold flag. Its id is set to the flag's text,
 * so the folded and unfolded states get the ids "true" and "false". Equality and hashing depend
 * only on the flag.
 */
package com.calvivel.app.ui.detail;

public final class DetailFoldComponent extends DetailComponent {
    private final boolean fold;

    public DetailFoldComponent(boolean isFold) {
        super(207);
        this.fold = isFold;
        this.setId(String.valueOf(isFold));
    }

    public boolean isFold() {
        return this.fold;
    }

    /**
     * Checks identity first, then the type and the fold flag; inherited fields take no part.
     */
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof DetailFoldComponent) {
                DetailFoldComponent that = (DetailFoldComponent)other;
                if (this.fold == that.fold) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        // Returns 1231 for true and 1237 for false, consistent with equals.
        return Boolean.hashCode(this.fold);
    }

    public String toString() {
        return "DetailFoldComponent(isFold=" + this.fold + ")";
    }
}
