package fragment

import app.placeholder.TheOneFragment2

/**
 * The One page that TheOneOperatingActivity shows once the pair's relation is permanent (its
 * answer): the same page as the question, whose presenter tells it the permanent state (the header
 * row with the way out).
 */
class TheOneAnswerFragment : TheOneFragment2()
