/*
 * Exposes thirteen-row lookup tables through one shared instance. Each of the seven arrays has
 * thirteen entries and they are read by the same index, so row i pairs thresholds[i] with
 * cycleIndices[i], iconIds[i], bgIds[i], frameIds[i], styleIds[i] and labelIds[i]. The getters
 * return the stored arrays themselves, so every caller sees the same data and none may write into
 * them.
 */
package com.zendator.galnoto.message.model;

/**
 * 等级图标（Level Icons）、背景（BG）、外框（Frames）配置
 */
public interface ChatLevelIconTable {

    Tables instance = Tables.instance;

    final class Tables {
        static final Tables instance = new Tables();

        /**
         * Strictly ascending from 50 to 2500, so for example 700 lies between index 5, which holds
         * 600, and index 6, which holds 800.
         */
        private static final int[] thresholds = {
            50, 100, 200, 300, 450, 600, 800,
            1000, 1200, 1500, 1800, 2150, 2500
        };

        /**
         * Runs 1 to 7 over the first seven rows, then restarts at 1 for the last six rows and
         * reaches only 6.
         */
        private static final int[] cycleIndices = {
            1, 2, 3, 4, 5, 6, 7,
            1, 2, 3, 4, 5, 6
        };

        private static final int[] iconIds = {
            2131230927,
            2131230932,
            2131230933,
            2131230934,
            2131230935,
            2131230936,
            2131230937,
            2131230938,
            2131230939,
            2131230928,
            2131230929,
            2131230930,
            2131230931
        };

        /**
         * The first seven rows share one value and the last six share another; frameIds splits at
         * the same index 7.
         */
        private static final int[] bgIds = {
            2131232153,
            2131232153,
            2131232153,
            2131232153,
            2131232153,
            2131232153,
            2131232153,
            2131232152,
            2131232152,
            2131232152,
            2131232152,
            2131232152,
            2131232152
        };

        private static final int[] frameIds = {
            2131232154,
            2131232154,
            2131232154,
            2131232154,
            2131232154,
            2131232154,
            2131232154,
            2131232151,
            2131232151,
            2131232151,
            2131232151,
            2131232151,
            2131232151
        };

        private static final int[] styleIds = {
            2131821133,
            2131821135,
            2131821135,
            2131821135,
            2131821135,
            2131821135,
            2131821135,
            2131821134,
            2131821137,
            2131821137,
            2131821137,
            2131821137,
            2131821136
        };

        private static final int[] labelIds = {
            2131822567,
            2131822560,
            2131822563,
            2131822565,
            2131822566,
            2131822566,
            2131822566,
            2131822561,
            2131822562,
            2131822562,
            2131822562,
            2131822562,
            2131822564
        };

        /**
         * Private so that the static instance is the only Tables object.
         */
        private Tables() {}

        public final int[] getLabelIds() {
            return labelIds;
        }

        public final int[] getBgIds() {
            return bgIds;
        }

        public final int[] getFrameIds() {
            return frameIds;
        }

        public final int[] getIconIds() {
            return iconIds;
        }

        public final int[] getCycleIndices() {
            return cycleIndices;
        }

        public final int[] getThresholds() {
            return thresholds;
        }

        public final int[] getStyleIds() {
            return styleIds;
        }
    }
}
