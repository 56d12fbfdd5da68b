package jallenix

/**
 * A post list fragment shown as a tab: PostTabPagerAdapter keeps the tab it created for the "all"
 * theme under this type.
 */
interface PostFragmentBase
