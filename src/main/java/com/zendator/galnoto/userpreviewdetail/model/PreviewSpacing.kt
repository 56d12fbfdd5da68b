/*
 * Computes top margins in dp between stacked blocks from the type of each block and the type of
 * the block before it.
 */
package com.zendator.galnoto.userpreviewdetail.model

fun marginBetweenDp(prev: BlockType?, current: BlockType): Int {
    if (prev == null) return 0
    if (prev == BlockType.IMAGE && current == BlockType.IMAGE) return 0
    if (prev == BlockType.OTHER && current == BlockType.OTHER) return 60
    return 30
}

fun topMarginsForVisibleDp(
    visibleTypes: List<BlockType>,
    seed: BlockType = BlockType.IMAGE
): List<Int> {
    var prev = seed
    val result = ArrayList<Int>(visibleTypes.size)
    for (type in visibleTypes) {
        // Example: [IMAGE, OTHER, OTHER] with the default seed gives [0, 30, 60].
        result += marginBetweenDp(prev, type)
        prev = type
    }
    return result
}
