package com.zendator.galnoto.ixlavo.groupinfo.model;

import androidx.compose.runtime.Composer;

import com.zendator.shared.data.proguard.NotProguard;
import com.zendator.galnoto.base.mvi.MviOverlay;
import com.zendator.galnoto.base.mvi.MviOverlayPlacement;

public interface MessageIxlaVoGroupInfoOverlay extends MviOverlay {

    /**
     * Stateless singleton. Every DisbandConfirm compares equal, so any two instances count as the
     * same overlay.
     */
    final class DisbandConfirm implements MessageIxlaVoGroupInfoOverlay, NotProguard {
        public static final DisbandConfirm INSTANCE = new DisbandConfirm();
        /**
         * Placement is fixed to Bottom. Animation, scrim click and scrim color fall back to the
         * shared defaults.
         */
        private static final MviOverlayPlacement placement = MviOverlayPlacement.Bottom;

        private DisbandConfirm() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DisbandConfirm)) {
                return false;
            }
            return true;
        }

        @Override
        public boolean getAnimationEnabled() {
            return MessageIxlaVoGroupInfoOverlayDefaults.defaultAnimationEnabled(this);
        }

        @Override
        public boolean getDismissOnScrimClick() {
            return MessageIxlaVoGroupInfoOverlayDefaults.defaultDismissOnScrimClick(this);
        }

        @Override
        public MviOverlayPlacement getPlacement() {
            return placement;
        }

        @Override
        public long getScrimColor(Composer composer, int changed) {
            return MessageIxlaVoGroupInfoOverlayDefaults.defaultScrimColor(this, composer, changed);
        }

        @Override
        public int hashCode() {
            // A fixed hash keeps hashCode consistent with equals, which treats every
            // DisbandConfirm as equal.
            return -972924504;
        }

        @Override
        public String toString() {
            return "DisbandConfirm";
        }
    }

    /**
     * These forward to MviOverlay's defaults, so the overlays here share one source for their
     * default display settings.
     */
    abstract class MessageIxlaVoGroupInfoOverlayDefaults {
        public static boolean defaultAnimationEnabled(MessageIxlaVoGroupInfoOverlay messageIxlaVoGroupInfoOverlay) {
            return MviOverlay.MviOverlayDefaults.defaultAnimationEnabled(messageIxlaVoGroupInfoOverlay);
        }

        public static boolean defaultDismissOnScrimClick(MessageIxlaVoGroupInfoOverlay messageIxlaVoGroupInfoOverlay) {
            return MviOverlay.MviOverlayDefaults.defaultDismissOnScrimClick(messageIxlaVoGroupInfoOverlay);
        }

        public static long defaultScrimColor(MessageIxlaVoGroupInfoOverlay overlay, Composer composer, int changed) {
            return MviOverlay.MviOverlayDefaults.defaultScrimColor(overlay, composer, changed);
        }
    }
}
