/*
 * Component for adding review media whose type doubles as the view type passed to Component2 and
 * is also kept in a field for equality. leftCount is carried alongside and exposed through a
 * getter.
 */
package com.calvivel.app.ui.detail.review.write;

import com.calvivel.app.common.viewholder.Component2;

public final class WriteReviewAddMediaComponent extends Component2 {
    private final int type;

    private final int leftCount;

    /**
     * The same type value goes both to super and to the field, so equals and hashCode see the view
     * type.
     */
    public WriteReviewAddMediaComponent(int type, int leftCount) {
        super(type);
        this.type = type;
        this.leftCount = leftCount;
    }

    public int getLeftCount() {
        return this.leftCount;
    }

    /**
     * Equal when both type and leftCount match, so a change in leftCount alone makes two instances
     * unequal.
     */
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof WriteReviewAddMediaComponent) {
                WriteReviewAddMediaComponent that = (WriteReviewAddMediaComponent)other;
                if (this.type == that.type && this.leftCount == that.leftCount) {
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
        // For example, type 3 with leftCount 5 gives 3*31 + 5 = 98.
        return this.type * 31 + this.leftCount;
    }

    public String toString() {
        // The text labels the type as "type_", not "type".
        return "WriteReviewAddMediaComponent(type_=" + this.type + ", leftCount=" + this.leftCount + ")";
    }
}
