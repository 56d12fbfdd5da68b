/*
 * Holds a fixed set of user id strings used for testing.
 */
package com.zendator.galnoto.config.string

//测试用的uid
object TestKey {
    /**
     * A mutable list, so callers can add ids to it or remove ids from it at runtime.
     */
    val TEST_UIDS = mutableListOf(
        "5cd7a438a10ab8784d90a361",
        "5d01eb8bc72b04379f163103",
        "5ea94a4beb1935402c0dcc3f",
        "5e6b28c18389e64cddc6a636",
        "5de48f7e2782d777044c9867",
        "5e6adef5a0422b3816f31404",
        "5ea7962da9a46315551b7340",
        "5eba4a93516e480e9916aea7",
        "5f23fded510c1b649e6b5dc1",
        "607e3d2084a6e927df80ab48",
    )
}
