/*
 * Stateless MVI event kept as a single shared object, INSTANCE, built once in the static
 * initializer; the private constructor blocks any other instance from being made.
 */
package app.ui.intent;

import com.zendator.galnoto.base.mvi.MviEvent;

/**
 * Event requesting that the agreement be opened.
 */
public final class OpenAgreement implements MviEvent {
    public static final OpenAgreement INSTANCE;

    private OpenAgreement() {
    }

    static {
        OpenAgreement instance = new OpenAgreement();
        INSTANCE = instance;
    }

    /**
     * Any OpenAgreement equals any other, so hashCode can return one fixed constant.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            return !(object instanceof OpenAgreement) ? false : true;
        }
    }

    public int hashCode() {
        return -2115616471;
    }

    public String toString() {
        return "OpenAgreement";
    }
}
