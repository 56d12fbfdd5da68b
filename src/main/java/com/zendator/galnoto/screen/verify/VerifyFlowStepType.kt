/*
 * Names the two verification flow steps: real-person check and education check.
 */
package com.zendator.galnoto.screen.verify

/** 真人/学历步骤 */
internal enum class VerifyFlowStepType {
    REAL,
    EDUCATION
}
