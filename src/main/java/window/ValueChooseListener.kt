package window

/**
 * A bottom view's answer: a code for what was chosen (each builder of UserBottomViewProvider says
 * its codes) and the values that go with it, or null.
 */
fun interface ValueChooseListener {
    fun onValueChoose(code: Int?, value: List<String>?)
}
