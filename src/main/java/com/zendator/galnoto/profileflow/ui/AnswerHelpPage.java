/*
 * Immutable value holding four int resource ids: an image and a title for each of a female and a
 * male variant, all set once in the constructor. Equality, hashing and the text form all use the
 * same four fields, so two pages with equal ids behave as one key in maps and sets.
 */
package com.zendator.galnoto.profileflow.ui;

final class AnswerHelpPage {
    private final int femaleImageRes;
    private final int maleImageRes;
    private final int femaleTitleRes;
    private final int maleTitleRes;

    public AnswerHelpPage(int femaleImageRes, int maleImageRes, int femaleTitleRes, int maleTitleRes) {
        this.femaleImageRes = femaleImageRes;
        this.maleImageRes = maleImageRes;
        this.femaleTitleRes = femaleTitleRes;
        this.maleTitleRes = maleTitleRes;
    }

    public final int getFemaleImageRes() {
        return this.femaleImageRes;
    }

    public final int getFemaleTitleRes() {
        return this.femaleTitleRes;
    }

    public final int getMaleImageRes() {
        return this.maleImageRes;
    }

    public final int getMaleTitleRes() {
        return this.maleTitleRes;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null argument fails the instanceof test and returns false. Later checks stop at the
        // first field that differs.
        if (!(other instanceof AnswerHelpPage)) {
            return false;
        }
        AnswerHelpPage that = (AnswerHelpPage) other;
        if (this.femaleImageRes != that.femaleImageRes) {
            return false;
        }
        if (this.maleImageRes != that.maleImageRes) {
            return false;
        }
        if (this.femaleTitleRes != that.femaleTitleRes) {
            return false;
        }
        return this.maleTitleRes == that.maleTitleRes;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the fields in declaration order with the usual factor 31, and Integer.hashCode
        // returns the value itself. Ids 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810, and large
        // ids wrap silently on int overflow.
        return (((((Integer.hashCode(this.femaleImageRes) * 31) + Integer.hashCode(this.maleImageRes)) * 31) + Integer.hashCode(this.femaleTitleRes)) * 31) + Integer.hashCode(this.maleTitleRes);
    }

    @Override // java.lang.Object
    public String toString() {
        return "AnswerHelpPage(femaleImageRes=" + this.femaleImageRes + ", maleImageRes=" + this.maleImageRes + ", femaleTitleRes=" + this.femaleTitleRes + ", maleTitleRes=" + this.maleTitleRes + ")";
    }
}
