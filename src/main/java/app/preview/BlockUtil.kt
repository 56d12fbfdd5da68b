/*
 * Scores how well two adjacent preview blocks fit together using only their BlockType, and the
 * object holds no state.
 */
package app.preview

import com.zendator.galnoto.userpreviewdetail.model.BlockType

object BlockUtil {
    /**
     * 固定规则：
     * - 上一张卡为空 = 0
     * - 图文 + 图文 = 0
     * - 两个都是「其他」 = 60
     * - 其余 = 30
     *
     * @param type 上一张卡
     * @param currentLastBlockType 当前尾 block
     * @return weight
     */
    fun computeBlockWeight(
        type: BlockType?,
        currentLastBlockType: BlockType
    ): Int {
        if (type == null) return 0

        val prevIsImage = type == BlockType.IMAGE
        val currentIsImage =
            currentLastBlockType == BlockType.IMAGE

        // The image pair is tested first. For example, a previous OTHER with a current IMAGE
        // matches neither branch and returns 30.
        return when {
            prevIsImage && currentIsImage ->
                0

            (type == BlockType.OTHER) &&
                    (currentLastBlockType == BlockType.OTHER) ->
                60

            else ->
                30
        }
    }
}
