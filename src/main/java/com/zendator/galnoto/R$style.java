/*
 * Holds style and theme identifiers as int constants in a holder that cannot be instantiated and
 * keeps no state, so there is nothing to set up and no call order to follow. Each field is a
 * compile-time constant variable, so the Java compiler copies its literal into every class that
 * names it, and a changed value only reaches such a class once that class is recompiled too. Every
 * value begins with 0x7f12, so each one is positive and nonzero, and a zero int can never equal
 * any of them. Values mostly rise with declaration order, but in several places a later
 * declaration holds a smaller number, so position is no guide to value.
 */
package com.zendator.galnoto;

/** Style resources. */
public final class R$style {

  /**
   * This private constructor is the only one and nothing in the class calls it, so no instance
   * ever exists; every member is static and is read through the class name alone.
   */
  private R$style() {}

  /**
   * AlertDialog_AppCompat holds 0x7f120000, the smallest value in the class. From here through
   * Base_CardView the values rise by exactly one per declaration, 0x7f120000 to 0x7f120018, an
   * unbroken run of 25 constants. Because these are constant variables they can also serve as case
   * labels in a switch on an int, and two of them compare with == like any ints.
   */
  public static final int AlertDialog_AppCompat = 0x7f120000;

  public static final int AlertDialog_AppCompat_Light = 0x7f120001;

  public static final int AndroidThemeColorAccentYellow = 0x7f120002;

  public static final int Animation_AppCompat_Dialog = 0x7f120003;

  public static final int Animation_AppCompat_DropDownUp = 0x7f120004;

  public static final int Animation_AppCompat_Tooltip = 0x7f120005;

  public static final int Animation_Design_BottomSheetDialog = 0x7f120006;

  public static final int Animation_MaterialComponents_BottomSheetDialog = 0x7f120007;

  /**
   * The eleven constants whose names start with AppTheme hold 0x7f120008 through 0x7f120012, one
   * apart and in the order declared, from AppTheme itself to AppThemeWhite. Names differing only
   * by a suffix, such as AppThemeFull (0x7f120009) and AppThemeFullBlack (0x7f12000a), are
   * separate values.
   */
  public static final int AppTheme = 0x7f120008;

  public static final int AppThemeFull = 0x7f120009;

  public static final int AppThemeFullBlack = 0x7f12000a;

  public static final int AppThemeFullDetail = 0x7f12000b;

  public static final int AppThemeNullBackground = 0x7f12000c;

  public static final int AppThemePostImageDetail = 0x7f12000d;

  public static final int AppThemeStarting = 0x7f12000e;

  public static final int AppThemeTranslucent = 0x7f12000f;

  public static final int AppThemeTranslucentLight = 0x7f120010;

  public static final int AppThemeTranslucentNavigationLight = 0x7f120011;

  public static final int AppThemeWhite = 0x7f120012;

  public static final int Base_AlertDialog_AppCompat = 0x7f120013;

  public static final int Base_AlertDialog_AppCompat_Light = 0x7f120014;

  public static final int Base_Animation_AppCompat_Dialog = 0x7f120015;

  public static final int Base_Animation_AppCompat_DropDownUp = 0x7f120016;

  public static final int Base_Animation_AppCompat_Tooltip = 0x7f120017;

  public static final int Base_CardView = 0x7f120018;

  /**
   * Declaration order and value order part here for the first time. This constant is 0x7f12001a,
   * yet it comes before Base_DialogWindowTitle_AppCompat, which is 0x7f120019. Code that assumes
   * each declaration holds the next number after the one above it breaks at this pair.
   */
  public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f12001a;

  public static final int Base_DialogWindowTitle_AppCompat = 0x7f120019;

  /**
   * The three Base_MaterialAlertDialog constants, 0x7f12001b to 0x7f12001d, continue upward from
   * Base_DialogWindowTitleBackground_AppCompat at 0x7f12001a. The constant declared just above
   * them holds 0x7f120019.
   */
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f12001b;

  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f12001c;

  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f12001d;

  /**
   * The Base_TextAppearance constants, from this one to
   * Base_TextAppearance_Widget_AppCompat_Toolbar_Title, run 0x7f12001e to 0x7f120056 with no break
   * and no swap. That makes 57 constants, one apart, in declaration order.
   */
  public static final int Base_TextAppearance_AppCompat = 0x7f12001e;

  public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f12001f;

  public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f120020;

  public static final int Base_TextAppearance_AppCompat_Button = 0x7f120021;

  public static final int Base_TextAppearance_AppCompat_Caption = 0x7f120022;

  public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f120023;

  public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f120024;

  public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f120025;

  public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f120026;

  public static final int Base_TextAppearance_AppCompat_Headline = 0x7f120027;

  public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f120028;

  public static final int Base_TextAppearance_AppCompat_Large = 0x7f120029;

  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f12002a;

  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f12002b;

  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f12002c;

  public static final int Base_TextAppearance_AppCompat_Medium = 0x7f12002d;

  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f12002e;

  public static final int Base_TextAppearance_AppCompat_Menu = 0x7f12002f;

  public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f120030;

  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f120031;

  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f120032;

  public static final int Base_TextAppearance_AppCompat_Small = 0x7f120033;

  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f120034;

  public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f120035;

  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f120036;

  public static final int Base_TextAppearance_AppCompat_Title = 0x7f120037;

  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f120038;

  public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f120039;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f12003a;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f12003b;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f12003c;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f12003d;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f12003e;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f12003f;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f120040;

  public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f120041;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f120042;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f120043;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f120044;

  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f120045;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f120046;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f120047;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f120048;

  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f120049;

  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f12004a;

  /**
   * The five Base_TextAppearance_Material3 constants hold 0x7f12004b to 0x7f12004f. They fall
   * after the AppCompat text appearances, which end at 0x7f12004a, and before the four
   * MaterialComponents ones at 0x7f120050 to 0x7f120053.
   */
  public static final int Base_TextAppearance_Material3_LabelLarge = 0x7f12004b;

  public static final int Base_TextAppearance_Material3_LabelMedium = 0x7f12004c;

  public static final int Base_TextAppearance_Material3_LabelSmall = 0x7f12004d;

  public static final int Base_TextAppearance_Material3_TitleMedium = 0x7f12004e;

  public static final int Base_TextAppearance_Material3_TitleSmall = 0x7f12004f;

  public static final int Base_TextAppearance_MaterialComponents_Badge = 0x7f120050;

  public static final int Base_TextAppearance_MaterialComponents_Button = 0x7f120051;

  public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x7f120052;

  public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x7f120053;

  /**
   * These last three Base_TextAppearance constants, 0x7f120054 to 0x7f120056, close that run. The
   * next declaration jumps far ahead in value.
   */
  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f120054;

  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f120055;

  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f120056;

  /**
   * The value jumps here from 0x7f120056 to 0x7f120081. The 42 numbers in between, 0x7f120057 to
   * 0x7f120080, belong to the Base_Theme_ constants declared further down, from
   * Base_Theme_AppCompat to Base_Theme_SplashScreen_Light. The sixteen Base_ThemeOverlay_
   * constants that begin here fill 0x7f120081 to 0x7f120090 in order.
   */
  public static final int Base_ThemeOverlay_AppCompat = 0x7f120081;

  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f120082;

  public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f120083;

  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f120084;

  public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f120085;

  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f120086;

  public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f120087;

  public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 0x7f120088;

  public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 0x7f120089;

  public static final int Base_ThemeOverlay_Material3_Dialog = 0x7f12008a;

  public static final int Base_ThemeOverlay_Material3_TextInputEditText = 0x7f12008b;

  public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x7f12008c;

  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f12008d;

  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f12008e;

  public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f12008f;

  public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f120090;

  /**
   * Base_Theme_AppCompat drops back to 0x7f120057, the number directly after
   * Base_TextAppearance_Widget_AppCompat_Toolbar_Title (0x7f120056). Its value follows that
   * constant's, although the whole ThemeOverlay block is declared in between.
   */
  public static final int Base_Theme_AppCompat = 0x7f120057;

  public static final int Base_Theme_AppCompat_CompactMenu = 0x7f120058;

  public static final int Base_Theme_AppCompat_Dialog = 0x7f120059;

  /**
   * Each DialogWhenLarge name is declared before its Dialog_ siblings but holds the number after
   * them. Here Base_Theme_AppCompat_Dialog is 0x7f120059 and this constant is 0x7f12005d, while
   * Dialog_Alert, Dialog_FixedSize and Dialog_MinWidth below take 0x7f12005a to 0x7f12005c.
   */
  public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f12005d;

  public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f12005a;

  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f12005b;

  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f12005c;

  public static final int Base_Theme_AppCompat_Light = 0x7f12005e;

  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f12005f;

  public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f120060;

  /**
   * The same pattern repeats for the Light variants. Light_Dialog is 0x7f120060,
   * Light_Dialog_Alert, FixedSize and MinWidth take 0x7f120061 to 0x7f120063, and this
   * DialogWhenLarge constant, declared before them, holds 0x7f120064.
   */
  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f120064;

  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f120061;

  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f120062;

  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f120063;

  /**
   * The six Base_Theme_Material3 constants, Dark, Dark_BottomSheetDialog, Dark_Dialog, Light,
   * Light_BottomSheetDialog and Light_Dialog, run 0x7f120065 to 0x7f12006a in the order declared.
   * They have no DialogWhenLarge member, so no swap occurs among them.
   */
  public static final int Base_Theme_Material3_Dark = 0x7f120065;

  public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 0x7f120066;

  public static final int Base_Theme_Material3_Dark_Dialog = 0x7f120067;

  public static final int Base_Theme_Material3_Light = 0x7f120068;

  public static final int Base_Theme_Material3_Light_BottomSheetDialog = 0x7f120069;

  public static final int Base_Theme_Material3_Light_Dialog = 0x7f12006a;

  public static final int Base_Theme_MaterialComponents = 0x7f12006b;

  public static final int Base_Theme_MaterialComponents_Bridge = 0x7f12006c;

  public static final int Base_Theme_MaterialComponents_CompactMenu = 0x7f12006d;

  public static final int Base_Theme_MaterialComponents_Dialog = 0x7f12006e;

  /**
   * The swap appears again: Base_Theme_MaterialComponents_DialogWhenLarge is 0x7f120073. The four
   * Dialog_ constants declared after it, Alert, Bridge, FixedSize and MinWidth, hold 0x7f12006f to
   * 0x7f120072.
   */
  public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x7f120073;

  public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x7f12006f;

  public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x7f120070;

  public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x7f120071;

  public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x7f120072;

  public static final int Base_Theme_MaterialComponents_Light = 0x7f120074;

  public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x7f120075;

  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x7f120076;

  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f120077;

  public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x7f120078;

  /**
   * Base_Theme_MaterialComponents_Light_DialogWhenLarge holds 0x7f12007d. The Light_Dialog_
   * constants declared after it take 0x7f120079 to 0x7f12007c.
   */
  public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f12007d;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x7f120079;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f12007a;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f12007b;

  public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f12007c;

  /**
   * The three Base_Theme_SplashScreen constants, 0x7f12007e to 0x7f120080, close the Base_Theme_
   * block. The number after theirs, 0x7f120081, is Base_ThemeOverlay_AppCompat, which is declared
   * above them.
   */
  public static final int Base_Theme_SplashScreen = 0x7f12007e;

  public static final int Base_Theme_SplashScreen_DayNight = 0x7f12007f;

  public static final int Base_Theme_SplashScreen_Light = 0x7f120080;

  /**
   * Base_Translucent holds 0x7f120123, far from both neighbours in the class: the constant above
   * is 0x7f120080 and the one below is 0x7f1200a0. In number order it sits between
   * Base_v27_Theme_SplashScreen_Light (0x7f120122) and BlackAppTheme (0x7f120124).
   */
  public static final int Base_Translucent = 0x7f120123;

  /**
   * The five Base_V14_ThemeOverlay_ constants are declared before the Base_V14_Theme_ ones but
   * hold the higher numbers, 0x7f1200a0 to 0x7f1200a4. The themes below hold 0x7f120091 to
   * 0x7f12009f.
   */
  public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 0x7f1200a0;

  public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f1200a1;

  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x7f1200a2;

  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f1200a3;

  public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f1200a4;

  /**
   * The fifteen Base_V14_Theme_ constants run 0x7f120091 to 0x7f12009f in order. The first follows
   * directly on Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog (0x7f120090), the last
   * Base_ThemeOverlay_ value.
   */
  public static final int Base_V14_Theme_Material3_Dark = 0x7f120091;

  public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 0x7f120092;

  public static final int Base_V14_Theme_Material3_Dark_Dialog = 0x7f120093;

  public static final int Base_V14_Theme_Material3_Light = 0x7f120094;

  public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 0x7f120095;

  public static final int Base_V14_Theme_Material3_Light_Dialog = 0x7f120096;

  public static final int Base_V14_Theme_MaterialComponents = 0x7f120097;

  public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x7f120098;

  public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x7f120099;

  public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x7f12009a;

  public static final int Base_V14_Theme_MaterialComponents_Light = 0x7f12009b;

  public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x7f12009c;

  public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f12009d;

  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x7f12009e;

  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f12009f;

  /**
   * The V21 group repeats the V14 layout. These three ThemeOverlay constants hold 0x7f1200ad to
   * 0x7f1200af, above the eight Base_V21_Theme_ constants declared after them, which hold
   * 0x7f1200a5 to 0x7f1200ac.
   */
  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f1200ad;

  public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 0x7f1200ae;

  public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f1200af;

  /**
   * Base_V21_Theme_AppCompat at 0x7f1200a5 continues from the last V14 overlay value, 0x7f1200a4,
   * not from the V21 overlay declared just above.
   */
  public static final int Base_V21_Theme_AppCompat = 0x7f1200a5;

  public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f1200a6;

  public static final int Base_V21_Theme_AppCompat_Light = 0x7f1200a7;

  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f1200a8;

  public static final int Base_V21_Theme_MaterialComponents = 0x7f1200a9;

  public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x7f1200aa;

  public static final int Base_V21_Theme_MaterialComponents_Light = 0x7f1200ab;

  public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x7f1200ac;

  /**
   * From Base_V22_Theme_AppCompat through Base_V28_Theme_AppCompat_Light the values climb one at a
   * time, 0x7f1200b0 to 0x7f1200bc. This run includes Base_V26_Widget_AppCompat_Toolbar
   * (0x7f1200ba), which sits between the V26 and V28 themes.
   */
  public static final int Base_V22_Theme_AppCompat = 0x7f1200b0;

  public static final int Base_V22_Theme_AppCompat_Light = 0x7f1200b1;

  public static final int Base_V23_Theme_AppCompat = 0x7f1200b2;

  public static final int Base_V23_Theme_AppCompat_Light = 0x7f1200b3;

  public static final int Base_V24_Theme_Material3_Dark = 0x7f1200b4;

  public static final int Base_V24_Theme_Material3_Dark_Dialog = 0x7f1200b5;

  public static final int Base_V24_Theme_Material3_Light = 0x7f1200b6;

  public static final int Base_V24_Theme_Material3_Light_Dialog = 0x7f1200b7;

  public static final int Base_V26_Theme_AppCompat = 0x7f1200b8;

  public static final int Base_V26_Theme_AppCompat_Light = 0x7f1200b9;

  public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f1200ba;

  public static final int Base_V28_Theme_AppCompat = 0x7f1200bb;

  public static final int Base_V28_Theme_AppCompat_Light = 0x7f1200bc;

  /**
   * Base_V7_ThemeOverlay_AppCompat_Dialog is declared before the four Base_V7_Theme_ constants but
   * holds 0x7f1200c1, one above their range of 0x7f1200bd to 0x7f1200c0.
   */
  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f1200c1;

  public static final int Base_V7_Theme_AppCompat = 0x7f1200bd;

  public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f1200be;

  public static final int Base_V7_Theme_AppCompat_Light = 0x7f1200bf;

  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f1200c0;

  /**
   * The three Base_V7_Widget_ constants hold 0x7f1200c2 to 0x7f1200c4. They continue from the V7
   * overlay's 0x7f1200c1, not from Base_V7_Theme_AppCompat_Light_Dialog (0x7f1200c0) just above.
   */
  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f1200c2;

  public static final int Base_V7_Widget_AppCompat_EditText = 0x7f1200c3;

  public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f1200c4;

  /**
   * The Base_Widget_ block spans 90 constants, 0x7f1200c5 to 0x7f12011e. Values rise one per
   * declaration except at the ButtonBar pair below.
   */
  public static final int Base_Widget_AppCompat_ActionBar = 0x7f1200c5;

  public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f1200c6;

  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f1200c7;

  public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f1200c8;

  public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f1200c9;

  public static final int Base_Widget_AppCompat_ActionButton = 0x7f1200ca;

  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f1200cb;

  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f1200cc;

  public static final int Base_Widget_AppCompat_ActionMode = 0x7f1200cd;

  public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f1200ce;

  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f1200cf;

  public static final int Base_Widget_AppCompat_Button = 0x7f1200d0;

  /**
   * Base_Widget_AppCompat_ButtonBar (0x7f1200d6) and ButtonBar_AlertDialog (0x7f1200d7) are
   * declared before the five Button_ constants, Borderless through Small. Those hold the lower
   * numbers 0x7f1200d1 to 0x7f1200d5, so Base_Widget_AppCompat_Button (0x7f1200d0) is followed in
   * value by Button_Borderless, not by ButtonBar.
   */
  public static final int Base_Widget_AppCompat_ButtonBar = 0x7f1200d6;

  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1200d7;

  public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f1200d1;

  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f1200d2;

  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1200d3;

  public static final int Base_Widget_AppCompat_Button_Colored = 0x7f1200d4;

  public static final int Base_Widget_AppCompat_Button_Small = 0x7f1200d5;

  /**
   * Base_Widget_AppCompat_CompoundButton_CheckBox at 0x7f1200d8 resumes the count after
   * ButtonBar_AlertDialog (0x7f1200d7), skipping back over the Button_ values declared just above.
   */
  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f1200d8;

  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f1200d9;

  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f1200da;

  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f1200db;

  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f1200dc;

  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f1200dd;

  public static final int Base_Widget_AppCompat_EditText = 0x7f1200de;

  public static final int Base_Widget_AppCompat_ImageButton = 0x7f1200df;

  public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f1200e0;

  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f1200e1;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1200e2;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f1200e3;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1200e4;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f1200e5;

  public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f1200e6;

  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1200e7;

  public static final int Base_Widget_AppCompat_ListMenuView = 0x7f1200e8;

  public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f1200e9;

  public static final int Base_Widget_AppCompat_ListView = 0x7f1200ea;

  public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f1200eb;

  public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f1200ec;

  public static final int Base_Widget_AppCompat_PopupMenu = 0x7f1200ed;

  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f1200ee;

  public static final int Base_Widget_AppCompat_PopupWindow = 0x7f1200ef;

  public static final int Base_Widget_AppCompat_ProgressBar = 0x7f1200f0;

  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f1200f1;

  public static final int Base_Widget_AppCompat_RatingBar = 0x7f1200f2;

  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f1200f3;

  public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f1200f4;

  public static final int Base_Widget_AppCompat_SearchView = 0x7f1200f5;

  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f1200f6;

  public static final int Base_Widget_AppCompat_SeekBar = 0x7f1200f7;

  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f1200f8;

  public static final int Base_Widget_AppCompat_Spinner = 0x7f1200f9;

  public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f1200fa;

  public static final int Base_Widget_AppCompat_TextView = 0x7f1200fb;

  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1200fc;

  public static final int Base_Widget_AppCompat_Toolbar = 0x7f1200fd;

  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1200fe;

  /**
   * Base_Widget_Design_TabLayout (0x7f1200ff) is a single value between the Base_Widget_AppCompat_
   * constants, which end at 0x7f1200fe, and the eighteen Base_Widget_Material3_ constants, which
   * run 0x7f120100 to 0x7f120111.
   */
  public static final int Base_Widget_Design_TabLayout = 0x7f1200ff;

  public static final int Base_Widget_Material3_ActionBar_Solid = 0x7f120100;

  public static final int Base_Widget_Material3_ActionMode = 0x7f120101;

  public static final int Base_Widget_Material3_CardView = 0x7f120102;

  public static final int Base_Widget_Material3_Chip = 0x7f120103;

  public static final int Base_Widget_Material3_CollapsingToolbar = 0x7f120104;

  public static final int Base_Widget_Material3_CompoundButton_CheckBox = 0x7f120105;

  public static final int Base_Widget_Material3_CompoundButton_RadioButton = 0x7f120106;

  public static final int Base_Widget_Material3_CompoundButton_Switch = 0x7f120107;

  public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 0x7f120108;

  public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 0x7f120109;

  public static final int Base_Widget_Material3_FloatingActionButton = 0x7f12010a;

  public static final int Base_Widget_Material3_FloatingActionButton_Large = 0x7f12010b;

  public static final int Base_Widget_Material3_Light_ActionBar_Solid = 0x7f12010c;

  public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 0x7f12010d;

  public static final int Base_Widget_Material3_Snackbar = 0x7f12010e;

  public static final int Base_Widget_Material3_TabLayout = 0x7f12010f;

  public static final int Base_Widget_Material3_TabLayout_OnSurface = 0x7f120110;

  public static final int Base_Widget_Material3_TabLayout_Secondary = 0x7f120111;

  /**
   * The thirteen Base_Widget_MaterialComponents_ constants hold 0x7f120112 to 0x7f12011e in order
   * and end the Base_Widget_ block.
   */
  public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x7f120112;

  public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x7f120113;

  public static final int Base_Widget_MaterialComponents_Chip = 0x7f120114;

  public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x7f120115;

  public static final int Base_Widget_MaterialComponents_PopupMenu = 0x7f120116;

  public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f120117;

  public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f120118;

  public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x7f120119;

  public static final int Base_Widget_MaterialComponents_Slider = 0x7f12011a;

  public static final int Base_Widget_MaterialComponents_Snackbar = 0x7f12011b;

  public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x7f12011c;

  public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x7f12011d;

  public static final int Base_Widget_MaterialComponents_TextView = 0x7f12011e;

  /**
   * The names with a lowercase v after Base_, 0x7f12011f to 0x7f120122, are different identifiers
   * from the Base_V21_ names above because Java names are case-sensitive. For example,
   * Base_V21_Theme_AppCompat is 0x7f1200a5 while Base_v21_Theme_SplashScreen is 0x7f12011f.
   */
  public static final int Base_v21_Theme_SplashScreen = 0x7f12011f;

  public static final int Base_v21_Theme_SplashScreen_Light = 0x7f120120;

  public static final int Base_v27_Theme_SplashScreen = 0x7f120121;

  public static final int Base_v27_Theme_SplashScreen_Light = 0x7f120122;

  /**
   * BlackAppTheme at 0x7f120124 follows Base_Translucent's 0x7f120123, not 0x7f120122 held by
   * Base_v27_Theme_SplashScreen_Light just above. This places Base_Translucent between the two in
   * value only.
   */
  public static final int BlackAppTheme = 0x7f120124;

  public static final int BlueAppTheme = 0x7f120125;

  /**
   * The five BottomView constants, Button, Button1, Close, TitleBig and TitleSmall, run 0x7f120126
   * to 0x7f12012a. BottomViewButton and BottomViewButton1 are separate values that differ by one.
   */
  public static final int BottomViewButton = 0x7f120126;

  public static final int BottomViewButton1 = 0x7f120127;

  public static final int BottomViewClose = 0x7f120128;

  public static final int BottomViewTitleBig = 0x7f120129;

  public static final int BottomViewTitleSmall = 0x7f12012a;

  /**
   * CardView, CardView_Dark and CardView_Light hold 0x7f12012b to 0x7f12012d. They are distinct
   * from Base_CardView at 0x7f120018.
   */
  public static final int CardView = 0x7f12012b;

  public static final int CardView_Dark = 0x7f12012c;

  public static final int CardView_Light = 0x7f12012d;

  /**
   * The four Chat constants hold 0x7f12012e to 0x7f120131, and CompleteDescStyle follows at
   * 0x7f120132.
   */
  public static final int ChatMessageBubbleTime = 0x7f12012e;

  public static final int ChatPreviewAnswerTextStyle = 0x7f12012f;

  public static final int ChatPreviewRoutineTextStyle = 0x7f120130;

  public static final int ChatPreviewTitleStyle = 0x7f120131;

  public static final int CompleteDescStyle = 0x7f120132;

  /**
   * The six CupidButtonAppear constants, the base name plus the Pay and Submit names that extend
   * it, hold 0x7f120133 to 0x7f120138 in declaration order.
   */
  public static final int CupidButtonAppear = 0x7f120133;

  public static final int CupidButtonAppear_Pay = 0x7f120134;

  public static final int CupidButtonAppear_Pay_BlackVip = 0x7f120135;

  public static final int CupidButtonAppear_Pay_Vip = 0x7f120136;

  public static final int CupidButtonAppear_Submit = 0x7f120137;

  public static final int CupidButtonAppear_Submit_Large = 0x7f120138;

  /**
   * The plain CupidTextAppear group has eighteen constants, 0x7f120139 to 0x7f12014a. The size
   * suffixes present are 10, 11, 12, 13, 14, 15, 16, 18 and 21, each with a Bold twin except 11.
   * There is no CupidTextAppear_11_Bold or CupidTextAppear_17, so code naming either will not
   * compile.
   */
  public static final int CupidTextAppear = 0x7f120139;

  public static final int CupidTextAppear_10 = 0x7f12013a;

  public static final int CupidTextAppear_10_Bold = 0x7f12013b;

  public static final int CupidTextAppear_11 = 0x7f12013c;

  public static final int CupidTextAppear_12 = 0x7f12013d;

  public static final int CupidTextAppear_12_Bold = 0x7f12013e;

  public static final int CupidTextAppear_13 = 0x7f12013f;

  public static final int CupidTextAppear_13_Bold = 0x7f120140;

  public static final int CupidTextAppear_14 = 0x7f120141;

  public static final int CupidTextAppear_14_Bold = 0x7f120142;

  public static final int CupidTextAppear_15 = 0x7f120143;

  public static final int CupidTextAppear_15_Bold = 0x7f120144;

  public static final int CupidTextAppear_16 = 0x7f120145;

  public static final int CupidTextAppear_16_Bold = 0x7f120146;

  public static final int CupidTextAppear_18 = 0x7f120147;

  public static final int CupidTextAppear_18_Bold = 0x7f120148;

  public static final int CupidTextAppear_21 = 0x7f120149;

  /**
   * This name ends in _bold with a lowercase b, while every other bold name in this plain group
   * uses _Bold. Java identifiers are case-sensitive, so CupidTextAppear_21_Bold does not exist and
   * a caller must use this spelling.
   */
  public static final int CupidTextAppear_21_bold = 0x7f12014a;

  /**
   * The Black group holds 0x7f12014b to 0x7f12015f: the base name plus sizes 12, 13, 14, 15, 16,
   * 17, 18, 20, 21 and 23, each with a twin. Every twin in this group ends in _bold with a
   * lowercase b, unlike the Title group below, which uses _Bold throughout.
   */
  public static final int CupidTextAppear_Black = 0x7f12014b;

  public static final int CupidTextAppear_Black_12 = 0x7f12014c;

  public static final int CupidTextAppear_Black_12_bold = 0x7f12014d;

  public static final int CupidTextAppear_Black_13 = 0x7f12014e;

  public static final int CupidTextAppear_Black_13_bold = 0x7f12014f;

  public static final int CupidTextAppear_Black_14 = 0x7f120150;

  public static final int CupidTextAppear_Black_14_bold = 0x7f120151;

  public static final int CupidTextAppear_Black_15 = 0x7f120152;

  public static final int CupidTextAppear_Black_15_bold = 0x7f120153;

  public static final int CupidTextAppear_Black_16 = 0x7f120154;

  public static final int CupidTextAppear_Black_16_bold = 0x7f120155;

  public static final int CupidTextAppear_Black_17 = 0x7f120156;

  public static final int CupidTextAppear_Black_17_bold = 0x7f120157;

  public static final int CupidTextAppear_Black_18 = 0x7f120158;

  public static final int CupidTextAppear_Black_18_bold = 0x7f120159;

  public static final int CupidTextAppear_Black_20 = 0x7f12015a;

  public static final int CupidTextAppear_Black_20_bold = 0x7f12015b;

  public static final int CupidTextAppear_Black_21 = 0x7f12015c;

  public static final int CupidTextAppear_Black_21_bold = 0x7f12015d;

  public static final int CupidTextAppear_Black_23 = 0x7f12015e;

  public static final int CupidTextAppear_Black_23_bold = 0x7f12015f;

  /**
   * The Title group holds 0x7f120160 to 0x7f12017c, 29 constants. Sizes 10 and 11 have no Bold
   * twin, 12 to 18, 20 to 23, 28 and 32 all have one, and there is no Title_19 here.
   */
  public static final int CupidTextAppear_Title = 0x7f120160;

  public static final int CupidTextAppear_Title_10 = 0x7f120161;

  public static final int CupidTextAppear_Title_11 = 0x7f120162;

  public static final int CupidTextAppear_Title_12 = 0x7f120163;

  public static final int CupidTextAppear_Title_12_Bold = 0x7f120164;

  public static final int CupidTextAppear_Title_13 = 0x7f120165;

  public static final int CupidTextAppear_Title_13_Bold = 0x7f120166;

  public static final int CupidTextAppear_Title_14 = 0x7f120167;

  public static final int CupidTextAppear_Title_14_Bold = 0x7f120168;

  public static final int CupidTextAppear_Title_15 = 0x7f120169;

  public static final int CupidTextAppear_Title_15_Bold = 0x7f12016a;

  public static final int CupidTextAppear_Title_16 = 0x7f12016b;

  public static final int CupidTextAppear_Title_16_Bold = 0x7f12016c;

  public static final int CupidTextAppear_Title_17 = 0x7f12016d;

  public static final int CupidTextAppear_Title_17_Bold = 0x7f12016e;

  public static final int CupidTextAppear_Title_18 = 0x7f12016f;

  public static final int CupidTextAppear_Title_18_Bold = 0x7f120170;

  public static final int CupidTextAppear_Title_20 = 0x7f120171;

  public static final int CupidTextAppear_Title_20_Bold = 0x7f120172;

  public static final int CupidTextAppear_Title_21 = 0x7f120173;

  public static final int CupidTextAppear_Title_21_Bold = 0x7f120174;

  public static final int CupidTextAppear_Title_22 = 0x7f120175;

  public static final int CupidTextAppear_Title_22_Bold = 0x7f120176;

  public static final int CupidTextAppear_Title_23 = 0x7f120177;

  public static final int CupidTextAppear_Title_23_Bold = 0x7f120178;

  public static final int CupidTextAppear_Title_28 = 0x7f120179;

  public static final int CupidTextAppear_Title_28_Bold = 0x7f12017a;

  public static final int CupidTextAppear_Title_32 = 0x7f12017b;

  public static final int CupidTextAppear_Title_32_Bold = 0x7f12017c;

  /**
   * CustomDialogs at 0x7f12017d follows CupidTextAppear_Title_32_Bold (0x7f12017c), the last Cupid
   * value, with no gap.
   */
  public static final int CustomDialogs = 0x7f12017d;

  public static final int DTFOcrTheme = 0x7f12017e;

  public static final int DefaultEditClearStyle = 0x7f12017f;

  /**
   * DefaultEditClearStyle1 (0x7f120180) is a separate constant from DefaultEditClearStyle
   * (0x7f12017f); the trailing digit is part of the name.
   */
  public static final int DefaultEditClearStyle1 = 0x7f120180;

  public static final int DialogWindowTheme = 0x7f120181;

  /**
   * The nine constants starting with Dtf hold 0x7f120182 to 0x7f12018a in order. DTFOcrTheme,
   * spelled with capitals, is a different name at 0x7f12017e, with DefaultEditClearStyle,
   * DefaultEditClearStyle1 and DialogWindowTheme between it and this group.
   */
  public static final int DtfActionSheetDialogStyle = 0x7f120182;

  public static final int DtfAppTheme = 0x7f120183;

  public static final int DtfDataWheelPickerStyle = 0x7f120184;

  public static final int DtfDialogAnimation = 0x7f120185;

  public static final int DtfReadingSignalViewStyle = 0x7f120186;

  public static final int DtfSignalViewStyle = 0x7f120187;

  public static final int DtfToygerAppTheme = 0x7f120188;

  public static final int DtfToygerLoadingAppTheme = 0x7f120189;

  public static final int DtfToygerTransLoadingAppTheme = 0x7f12018a;

  /**
   * The two EdgeToEdge constants hold 0x7f12018b and 0x7f12018c. FloatingDialogWindowTheme,
   * declared further on, is a separate value at 0x7f1201b6.
   */
  public static final int EdgeToEdgeFloatingDialogTheme = 0x7f12018b;

  public static final int EdgeToEdgeFloatingDialogWindowTheme = 0x7f12018c;

  public static final int EditInfoSingleItem = 0x7f12018d;

  public static final int EditInfoSubtitle = 0x7f12018e;

  public static final int EditInfoTitle = 0x7f12018f;

  public static final int EmptyTheme = 0x7f120190;

  /**
   * The eight ExoMediaButton constants, the base name plus seven suffixed ones, hold 0x7f120191 to
   * 0x7f120198 in the order declared.
   */
  public static final int ExoMediaButton = 0x7f120191;

  public static final int ExoMediaButton_FastForward = 0x7f120192;

  public static final int ExoMediaButton_Next = 0x7f120193;

  public static final int ExoMediaButton_Pause = 0x7f120194;

  public static final int ExoMediaButton_Play = 0x7f120195;

  public static final int ExoMediaButton_Previous = 0x7f120196;

  public static final int ExoMediaButton_Rewind = 0x7f120197;

  public static final int ExoMediaButton_VR = 0x7f120198;

  /**
   * ExoStyledControls is 0x7f120199 and ExoStyledControls_Button is 0x7f12019a. The constant
   * declared between Button and Button_Bottom does not continue this count.
   */
  public static final int ExoStyledControls = 0x7f120199;

  public static final int ExoStyledControls_Button = 0x7f12019a;

  /**
   * ExoStyledControls_ButtonText is declared before every Button_ constant but holds 0x7f1201ac,
   * above all of them. The eleven Button_Bottom constants take 0x7f12019b to 0x7f1201a5 and the
   * six Button_Center ones take 0x7f1201a6 to 0x7f1201ab.
   */
  public static final int ExoStyledControls_ButtonText = 0x7f1201ac;

  public static final int ExoStyledControls_Button_Bottom = 0x7f12019b;

  public static final int ExoStyledControls_Button_Bottom_AudioTrack = 0x7f12019c;

  public static final int ExoStyledControls_Button_Bottom_CC = 0x7f12019d;

  public static final int ExoStyledControls_Button_Bottom_FullScreen = 0x7f12019e;

  public static final int ExoStyledControls_Button_Bottom_OverflowHide = 0x7f12019f;

  public static final int ExoStyledControls_Button_Bottom_OverflowShow = 0x7f1201a0;

  public static final int ExoStyledControls_Button_Bottom_PlaybackSpeed = 0x7f1201a1;

  public static final int ExoStyledControls_Button_Bottom_RepeatToggle = 0x7f1201a2;

  public static final int ExoStyledControls_Button_Bottom_Settings = 0x7f1201a3;

  public static final int ExoStyledControls_Button_Bottom_Shuffle = 0x7f1201a4;

  public static final int ExoStyledControls_Button_Bottom_VR = 0x7f1201a5;

  /**
   * The Button_Center constants, the base name plus FfwdWithAmount, Next, PlayPause, Previous and
   * RewWithAmount, run 0x7f1201a6 to 0x7f1201ab. The last is one below ButtonText's 0x7f1201ac.
   */
  public static final int ExoStyledControls_Button_Center = 0x7f1201a6;

  public static final int ExoStyledControls_Button_Center_FfwdWithAmount = 0x7f1201a7;

  public static final int ExoStyledControls_Button_Center_Next = 0x7f1201a8;

  public static final int ExoStyledControls_Button_Center_PlayPause = 0x7f1201a9;

  public static final int ExoStyledControls_Button_Center_Previous = 0x7f1201aa;

  public static final int ExoStyledControls_Button_Center_RewWithAmount = 0x7f1201ab;

  /**
   * ExoStyledControls_TimeBar at 0x7f1201ad resumes after ButtonText (0x7f1201ac), which is
   * declared well above it, rather than after Button_Center_RewWithAmount (0x7f1201ab) just
   * before.
   */
  public static final int ExoStyledControls_TimeBar = 0x7f1201ad;

  /**
   * The four TimeText constants, the base name plus Duration, Position and Separator, hold
   * 0x7f1201ae to 0x7f1201b1.
   */
  public static final int ExoStyledControls_TimeText = 0x7f1201ae;

  public static final int ExoStyledControls_TimeText_Duration = 0x7f1201af;

  public static final int ExoStyledControls_TimeText_Position = 0x7f1201b0;

  public static final int ExoStyledControls_TimeText_Separator = 0x7f1201b1;

  /**
   * The four FillInfo constants hold 0x7f1201b2 to 0x7f1201b5. FillInfoInputStyle and
   * FillInfoInputStyleTest are separate values one apart.
   */
  public static final int FillInfoInputStyle = 0x7f1201b2;

  public static final int FillInfoInputStyleTest = 0x7f1201b3;

  public static final int FillInfoSubtitleStyle = 0x7f1201b4;

  public static final int FillInfoTitleStyle = 0x7f1201b5;

  public static final int FloatingDialogWindowTheme = 0x7f1201b6;

  /**
   * LoadingDialogStyle (0x7f1201b7) and MainCardMargin (0x7f1201b8) continue one apart from
   * FloatingDialogWindowTheme at 0x7f1201b6.
   */
  public static final int LoadingDialogStyle = 0x7f1201b7;

  public static final int MainCardMargin = 0x7f1201b8;

  /**
   * The nineteen MaterialAlertDialog_ constants run 0x7f1201b9 to 0x7f1201cb with no swap. The
   * Material3 names come first, 0x7f1201b9 to 0x7f1201c1, followed by the MaterialComponents
   * names, 0x7f1201c2 to 0x7f1201cb.
   */
  public static final int MaterialAlertDialog_Material3 = 0x7f1201b9;

  public static final int MaterialAlertDialog_Material3_Body_Text = 0x7f1201ba;

  public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 0x7f1201bb;

  public static final int MaterialAlertDialog_Material3_Title_Icon = 0x7f1201bc;

  public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 0x7f1201bd;

  public static final int MaterialAlertDialog_Material3_Title_Panel = 0x7f1201be;

  public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 0x7f1201bf;

  public static final int MaterialAlertDialog_Material3_Title_Text = 0x7f1201c0;

  public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 0x7f1201c1;

  public static final int MaterialAlertDialog_MaterialComponents = 0x7f1201c2;

  public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x7f1201c3;

  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 0x7f1201c4;

  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 0x7f1201c5;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f1201c6;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 0x7f1201c7;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f1201c8;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 0x7f1201c9;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f1201ca;

  public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 0x7f1201cb;

  /**
   * NavPage, PartyDate1, PartyDate2, PaySelectMethodTheme, PhoneInputDes and PhoneInputTitle hold
   * 0x7f1201cc to 0x7f1201d1. PartyDate1 and PartyDate2 differ by one.
   */
  public static final int NavPage = 0x7f1201cc;

  public static final int PartyDate1 = 0x7f1201cd;

  public static final int PartyDate2 = 0x7f1201ce;

  public static final int PaySelectMethodTheme = 0x7f1201cf;

  public static final int PhoneInputDes = 0x7f1201d0;

  public static final int PhoneInputTitle = 0x7f1201d1;

  /**
   * The fourteen Platform_ constants run 0x7f1201d2 to 0x7f1201df in declaration order, ending
   * with Platform_Widget_AppCompat_Spinner.
   */
  public static final int Platform_AppCompat = 0x7f1201d2;

  public static final int Platform_AppCompat_Light = 0x7f1201d3;

  public static final int Platform_MaterialComponents = 0x7f1201d4;

  public static final int Platform_MaterialComponents_Dialog = 0x7f1201d5;

  public static final int Platform_MaterialComponents_Light = 0x7f1201d6;

  public static final int Platform_MaterialComponents_Light_Dialog = 0x7f1201d7;

  public static final int Platform_ThemeOverlay_AppCompat = 0x7f1201d8;

  public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f1201d9;

  public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f1201da;

  public static final int Platform_V21_AppCompat = 0x7f1201db;

  public static final int Platform_V21_AppCompat_Light = 0x7f1201dc;

  public static final int Platform_V25_AppCompat = 0x7f1201dd;

  public static final int Platform_V25_AppCompat_Light = 0x7f1201de;

  public static final int Platform_Widget_AppCompat_Spinner = 0x7f1201df;

  /**
   * The ten constants from PurchasePaySelectTheme to RecommendTextStyle hold 0x7f1201e0 to
   * 0x7f1201e9. Each name ending in Test is its own value, one above its partner; for example,
   * RecommendEmptyItemDescStyle is 0x7f1201e5 and RecommendEmptyItemDescStyleTest is 0x7f1201e6.
   */
  public static final int PurchasePaySelectTheme = 0x7f1201e0;

  public static final int PurchaseVipTheme = 0x7f1201e1;

  public static final int RealPersonCertifyTheme = 0x7f1201e2;

  public static final int RecommendEmptyFeaturedItemDesc = 0x7f1201e3;

  public static final int RecommendEmptyFeaturedItemTitle = 0x7f1201e4;

  public static final int RecommendEmptyItemDescStyle = 0x7f1201e5;

  public static final int RecommendEmptyItemDescStyleTest = 0x7f1201e6;

  public static final int RecommendEmptyItemTitleStyle = 0x7f1201e7;

  public static final int RecommendEmptyItemTitleStyleTest = 0x7f1201e8;

  public static final int RecommendTextStyle = 0x7f1201e9;

  /**
   * The RtlOverlay_ constants start at 0x7f1201ea and rise one at a time through
   * RtlOverlay_Widget_AppCompat_PopupMenuItem_Title (0x7f1201f2). The order then breaks at the
   * SearchView name below.
   */
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f1201ea;

  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f1201eb;

  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f1201ec;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f1201ed;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f1201ee;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 0x7f1201ef;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x7f1201f0;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f1201f1;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x7f1201f2;

  /**
   * RtlOverlay_Widget_AppCompat_SearchView_MagIcon is declared before the five Search_DropDown
   * constants but holds 0x7f1201f8. Those five hold 0x7f1201f3 to 0x7f1201f7, so this constant is
   * the highest RtlOverlay_ value, not the middle one.
   */
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f1201f8;

  /**
   * The five Search_DropDown constants continue from PopupMenuItem_Title's 0x7f1201f2. This one
   * takes 0x7f1201f3, and its Icon1, Icon2, Query and Text variants take 0x7f1201f4 to 0x7f1201f7.
   */
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f1201f3;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f1201f4;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f1201f5;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f1201f6;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f1201f7;

  /**
   * RtlUnderlay_Widget_AppCompat_ActionButton at 0x7f1201f9 follows SearchView_MagIcon's
   * 0x7f1201f8, not Search_DropDown_Text's 0x7f1201f7 declared just above.
   */
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f1201f9;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f1201fa;

  /**
   * SessionGroupTitle (0x7f1201fb) and SessionQaLayout (0x7f1201fc) are followed in value by
   * ShapeAppearance_Material3_LargeComponent (0x7f1201fd), which is declared after the whole
   * ShapeAppearanceOverlay block.
   */
  public static final int SessionGroupTitle = 0x7f1201fb;

  public static final int SessionQaLayout = 0x7f1201fc;

  /**
   * The 21 ShapeAppearanceOverlay constants are declared before the ShapeAppearance_ ones but hold
   * the higher range, 0x7f120208 to 0x7f12021c. ShapeAppearanceOverlay itself is 0x7f120208, one
   * above ShapeAppearance_MaterialComponents_Tooltip (0x7f120207).
   */
  public static final int ShapeAppearanceOverlay = 0x7f120208;

  public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 0x7f120209;

  public static final int ShapeAppearanceOverlay_BottomRightCut = 0x7f12020a;

  public static final int ShapeAppearanceOverlay_Cut = 0x7f12020b;

  public static final int ShapeAppearanceOverlay_DifferentCornerSize = 0x7f12020c;

  public static final int ShapeAppearanceOverlay_Material3_Button = 0x7f12020d;

  public static final int ShapeAppearanceOverlay_Material3_Chip = 0x7f12020e;

  public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton = 0x7f12020f;

  public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item = 0x7f120210;

  public static final int ShapeAppearanceOverlay_Material3_TextField_Filled = 0x7f120211;

  public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 0x7f120212;

  public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 0x7f120213;

  public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 0x7f120214;

  public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 0x7f120215;

  public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 0x7f120216;

  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f120217;

  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 0x7f120218;

  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 0x7f120219;

  public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 0x7f12021a;

  public static final int ShapeAppearanceOverlay_TopLeftCut = 0x7f12021b;

  public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 0x7f12021c;

  /**
   * The eleven ShapeAppearance_ constants run 0x7f1201fd to 0x7f120207 in the order declared. They
   * fill the gap between SessionQaLayout (0x7f1201fc) and ShapeAppearanceOverlay (0x7f120208).
   */
  public static final int ShapeAppearance_Material3_LargeComponent = 0x7f1201fd;

  public static final int ShapeAppearance_Material3_MediumComponent = 0x7f1201fe;

  public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 0x7f1201ff;

  public static final int ShapeAppearance_Material3_SmallComponent = 0x7f120200;

  public static final int ShapeAppearance_Material3_Tooltip = 0x7f120201;

  public static final int ShapeAppearance_MaterialComponents = 0x7f120202;

  public static final int ShapeAppearance_MaterialComponents_LargeComponent = 0x7f120203;

  public static final int ShapeAppearance_MaterialComponents_MediumComponent = 0x7f120204;

  public static final int ShapeAppearance_MaterialComponents_SmallComponent = 0x7f120205;

  public static final int ShapeAppearance_MaterialComponents_Test = 0x7f120206;

  public static final int ShapeAppearance_MaterialComponents_Tooltip = 0x7f120207;

  /**
   * SignUpInfoDesc at 0x7f12021d follows ShapeAppearanceOverlay_TopRightDifferentCornerSize
   * (0x7f12021c), the last overlay value, and not ShapeAppearance_MaterialComponents_Tooltip just
   * above.
   */
  public static final int SignUpInfoDesc = 0x7f12021d;

  public static final int SignUpInfoTitle = 0x7f12021e;

  /**
   * This name begins with P, yet it sits among names beginning with S and T. Its value,
   * 0x7f12021f, fits its place by number: it is one above SignUpInfoTitle (0x7f12021e) and one
   * below Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day (0x7f120220).
   */
  public static final int PrivaTraReferenceContentStyle = 0x7f12021f;

  /**
   * The six TestStyle and TestTheme constants are declared before the five Test_ constants but
   * hold 0x7f120225 to 0x7f12022a. The Test_ constants below take 0x7f120220 to 0x7f120224.
   */
  public static final int TestStyleWithLineHeight = 0x7f120225;

  public static final int TestStyleWithLineHeightAppearance = 0x7f120226;

  public static final int TestStyleWithThemeLineHeightAttribute = 0x7f120227;

  public static final int TestStyleWithoutLineHeight = 0x7f120228;

  public static final int TestThemeWithLineHeight = 0x7f120229;

  public static final int TestThemeWithLineHeightDisabled = 0x7f12022a;

  /**
   * The five Test_ constants hold 0x7f120220 to 0x7f120224, directly after the P-initial
   * constant's 0x7f12021f.
   */
  public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f120220;

  public static final int Test_Theme_MaterialComponents_MaterialCalendar = 0x7f120221;

  public static final int Test_Widget_MaterialComponents_MaterialCalendar = 0x7f120222;

  public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 0x7f120223;

  public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f120224;

  /**
   * The TextAppearance_ block runs 0x7f12022b to 0x7f120295, 107 constants, one apart and in
   * declaration order. It begins one above TestThemeWithLineHeightDisabled (0x7f12022a).
   */
  public static final int TextAppearance_AppCompat = 0x7f12022b;

  public static final int TextAppearance_AppCompat_Body1 = 0x7f12022c;

  public static final int TextAppearance_AppCompat_Body2 = 0x7f12022d;

  public static final int TextAppearance_AppCompat_Button = 0x7f12022e;

  public static final int TextAppearance_AppCompat_Caption = 0x7f12022f;

  public static final int TextAppearance_AppCompat_Display1 = 0x7f120230;

  public static final int TextAppearance_AppCompat_Display2 = 0x7f120231;

  public static final int TextAppearance_AppCompat_Display3 = 0x7f120232;

  public static final int TextAppearance_AppCompat_Display4 = 0x7f120233;

  public static final int TextAppearance_AppCompat_Headline = 0x7f120234;

  public static final int TextAppearance_AppCompat_Inverse = 0x7f120235;

  public static final int TextAppearance_AppCompat_Large = 0x7f120236;

  public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f120237;

  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f120238;

  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f120239;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f12023a;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f12023b;

  public static final int TextAppearance_AppCompat_Medium = 0x7f12023c;

  public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f12023d;

  public static final int TextAppearance_AppCompat_Menu = 0x7f12023e;

  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f12023f;

  public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f120240;

  public static final int TextAppearance_AppCompat_Small = 0x7f120241;

  public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f120242;

  public static final int TextAppearance_AppCompat_Subhead = 0x7f120243;

  public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f120244;

  public static final int TextAppearance_AppCompat_Title = 0x7f120245;

  public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f120246;

  public static final int TextAppearance_AppCompat_Tooltip = 0x7f120247;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f120248;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f120249;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f12024a;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f12024b;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f12024c;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f12024d;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f12024e;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f12024f;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f120250;

  public static final int TextAppearance_AppCompat_Widget_Button = 0x7f120251;

  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f120252;

  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f120253;

  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f120254;

  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f120255;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f120256;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f120257;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f120258;

  public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f120259;

  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f12025a;

  /**
   * The ten TextAppearance_Compat_Notification constants hold 0x7f12025b to 0x7f120264. Each
   * _Media name sits one above its partner, as Info (0x7f12025c) and Info_Media (0x7f12025d) show.
   */
  public static final int TextAppearance_Compat_Notification = 0x7f12025b;

  public static final int TextAppearance_Compat_Notification_Info = 0x7f12025c;

  public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f12025d;

  public static final int TextAppearance_Compat_Notification_Line2 = 0x7f12025e;

  public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f12025f;

  public static final int TextAppearance_Compat_Notification_Media = 0x7f120260;

  public static final int TextAppearance_Compat_Notification_Time = 0x7f120261;

  public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f120262;

  public static final int TextAppearance_Compat_Notification_Title = 0x7f120263;

  public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f120264;

  /**
   * The eleven TextAppearance_Design_ constants run 0x7f120265 to 0x7f12026f, from
   * CollapsingToolbar_Expanded to Tab.
   */
  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f120265;

  public static final int TextAppearance_Design_Counter = 0x7f120266;

  public static final int TextAppearance_Design_Counter_Overflow = 0x7f120267;

  public static final int TextAppearance_Design_Error = 0x7f120268;

  public static final int TextAppearance_Design_HelperText = 0x7f120269;

  public static final int TextAppearance_Design_Hint = 0x7f12026a;

  public static final int TextAppearance_Design_Placeholder = 0x7f12026b;

  public static final int TextAppearance_Design_Prefix = 0x7f12026c;

  public static final int TextAppearance_Design_Snackbar_Message = 0x7f12026d;

  public static final int TextAppearance_Design_Suffix = 0x7f12026e;

  public static final int TextAppearance_Design_Tab = 0x7f12026f;

  /**
   * The eighteen TextAppearance_Material3_ constants hold 0x7f120270 to 0x7f120281. They are
   * separate from the five Base_TextAppearance_Material3_ constants at 0x7f12004b to 0x7f12004f,
   * even where the rest of the name matches, as with LabelLarge.
   */
  public static final int TextAppearance_Material3_ActionBar_Subtitle = 0x7f120270;

  public static final int TextAppearance_Material3_ActionBar_Title = 0x7f120271;

  public static final int TextAppearance_Material3_BodyLarge = 0x7f120272;

  public static final int TextAppearance_Material3_BodyMedium = 0x7f120273;

  public static final int TextAppearance_Material3_BodySmall = 0x7f120274;

  public static final int TextAppearance_Material3_DisplayLarge = 0x7f120275;

  public static final int TextAppearance_Material3_DisplayMedium = 0x7f120276;

  public static final int TextAppearance_Material3_DisplaySmall = 0x7f120277;

  public static final int TextAppearance_Material3_HeadlineLarge = 0x7f120278;

  public static final int TextAppearance_Material3_HeadlineMedium = 0x7f120279;

  public static final int TextAppearance_Material3_HeadlineSmall = 0x7f12027a;

  public static final int TextAppearance_Material3_LabelLarge = 0x7f12027b;

  public static final int TextAppearance_Material3_LabelMedium = 0x7f12027c;

  public static final int TextAppearance_Material3_LabelSmall = 0x7f12027d;

  public static final int TextAppearance_Material3_MaterialTimePicker_Title = 0x7f12027e;

  public static final int TextAppearance_Material3_TitleLarge = 0x7f12027f;

  public static final int TextAppearance_Material3_TitleMedium = 0x7f120280;

  public static final int TextAppearance_Material3_TitleSmall = 0x7f120281;

  /**
   * The seventeen TextAppearance_MaterialComponents_ constants hold 0x7f120282 to 0x7f120292,
   * Badge first and Tooltip last.
   */
  public static final int TextAppearance_MaterialComponents_Badge = 0x7f120282;

  public static final int TextAppearance_MaterialComponents_Body1 = 0x7f120283;

  public static final int TextAppearance_MaterialComponents_Body2 = 0x7f120284;

  public static final int TextAppearance_MaterialComponents_Button = 0x7f120285;

  public static final int TextAppearance_MaterialComponents_Caption = 0x7f120286;

  public static final int TextAppearance_MaterialComponents_Chip = 0x7f120287;

  public static final int TextAppearance_MaterialComponents_Headline1 = 0x7f120288;

  public static final int TextAppearance_MaterialComponents_Headline2 = 0x7f120289;

  public static final int TextAppearance_MaterialComponents_Headline3 = 0x7f12028a;

  public static final int TextAppearance_MaterialComponents_Headline4 = 0x7f12028b;

  public static final int TextAppearance_MaterialComponents_Headline5 = 0x7f12028c;

  public static final int TextAppearance_MaterialComponents_Headline6 = 0x7f12028d;

  public static final int TextAppearance_MaterialComponents_Overline = 0x7f12028e;

  public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x7f12028f;

  public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x7f120290;

  public static final int TextAppearance_MaterialComponents_TimePicker_Title = 0x7f120291;

  public static final int TextAppearance_MaterialComponents_Tooltip = 0x7f120292;

  /**
   * The last three TextAppearance_Widget_ constants, 0x7f120293 to 0x7f120295, close the block.
   * The next value, 0x7f120296, is Theme_AppCompat, declared after the whole ThemeOverlay_ block.
   */
  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f120293;

  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f120294;

  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f120295;

  /**
   * ThemeOverlayColorAccentRed has no underscore after ThemeOverlay and holds 0x7f12035f. It is
   * declared first among the overlays, but its value follows the last ThemeOverlay_ constant,
   * ThemeOverlay_MaterialComponents_Toolbar_Surface (0x7f12035e), and precedes Title (0x7f120360).
   */
  public static final int ThemeOverlayColorAccentRed = 0x7f12035f;

  /**
   * The 97 ThemeOverlay_ constants are declared before the Theme_ ones but hold the higher range,
   * 0x7f1202fe to 0x7f12035e. The nine AppCompat overlays take 0x7f1202fe to 0x7f120306, and
   * ThemeOverlay_Design_TextInputEditText takes 0x7f120307.
   */
  public static final int ThemeOverlay_AppCompat = 0x7f1202fe;

  public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f1202ff;

  public static final int ThemeOverlay_AppCompat_Dark = 0x7f120300;

  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f120301;

  public static final int ThemeOverlay_AppCompat_DayNight = 0x7f120302;

  public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 0x7f120303;

  public static final int ThemeOverlay_AppCompat_Dialog = 0x7f120304;

  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f120305;

  public static final int ThemeOverlay_AppCompat_Light = 0x7f120306;

  public static final int ThemeOverlay_Design_TextInputEditText = 0x7f120307;

  /**
   * The 46 ThemeOverlay_Material3 constants, from this one to
   * ThemeOverlay_Material3_Toolbar_Surface, hold 0x7f120308 to 0x7f120335 in declaration order.
   */
  public static final int ThemeOverlay_Material3 = 0x7f120308;

  public static final int ThemeOverlay_Material3_ActionBar = 0x7f120309;

  public static final int ThemeOverlay_Material3_AutoCompleteTextView = 0x7f12030a;

  public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox = 0x7f12030b;

  public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense = 0x7f12030c;

  public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox = 0x7f12030d;

  public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense = 0x7f12030e;

  public static final int ThemeOverlay_Material3_BottomAppBar = 0x7f12030f;

  public static final int ThemeOverlay_Material3_BottomSheetDialog = 0x7f120310;

  public static final int ThemeOverlay_Material3_Button = 0x7f120311;

  public static final int ThemeOverlay_Material3_Button_ElevatedButton = 0x7f120312;

  public static final int ThemeOverlay_Material3_Button_TextButton = 0x7f120313;

  public static final int ThemeOverlay_Material3_Button_TextButton_Snackbar = 0x7f120314;

  public static final int ThemeOverlay_Material3_Button_TonalButton = 0x7f120315;

  public static final int ThemeOverlay_Material3_Chip = 0x7f120316;

  public static final int ThemeOverlay_Material3_Chip_Assist = 0x7f120317;

  public static final int ThemeOverlay_Material3_Dark = 0x7f120318;

  public static final int ThemeOverlay_Material3_Dark_ActionBar = 0x7f120319;

  public static final int ThemeOverlay_Material3_DayNight_BottomSheetDialog = 0x7f12031a;

  public static final int ThemeOverlay_Material3_Dialog = 0x7f12031b;

  public static final int ThemeOverlay_Material3_Dialog_Alert = 0x7f12031c;

  public static final int ThemeOverlay_Material3_Dialog_Alert_Framework = 0x7f12031d;

  public static final int ThemeOverlay_Material3_DynamicColors_Dark = 0x7f12031e;

  public static final int ThemeOverlay_Material3_DynamicColors_DayNight = 0x7f12031f;

  public static final int ThemeOverlay_Material3_DynamicColors_Light = 0x7f120320;

  public static final int ThemeOverlay_Material3_FloatingActionButton_Primary = 0x7f120321;

  public static final int ThemeOverlay_Material3_FloatingActionButton_Secondary = 0x7f120322;

  public static final int ThemeOverlay_Material3_FloatingActionButton_Surface = 0x7f120323;

  public static final int ThemeOverlay_Material3_FloatingActionButton_Tertiary = 0x7f120324;

  public static final int ThemeOverlay_Material3_Light = 0x7f120325;

  public static final int ThemeOverlay_Material3_Light_Dialog_Alert_Framework = 0x7f120326;

  public static final int ThemeOverlay_Material3_MaterialAlertDialog = 0x7f120327;

  public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 0x7f120328;

  public static final int ThemeOverlay_Material3_MaterialCalendar = 0x7f120329;

  public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 0x7f12032a;

  public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 0x7f12032b;

  public static final int ThemeOverlay_Material3_MaterialTimePicker = 0x7f12032c;

  public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 0x7f12032d;

  public static final int ThemeOverlay_Material3_NavigationView = 0x7f12032e;

  public static final int ThemeOverlay_Material3_Snackbar = 0x7f12032f;

  public static final int ThemeOverlay_Material3_TextInputEditText = 0x7f120330;

  public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox = 0x7f120331;

  public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 0x7f120332;

  public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 0x7f120333;

  public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 0x7f120334;

  public static final int ThemeOverlay_Material3_Toolbar_Surface = 0x7f120335;

  /**
   * ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon (0x7f120336) is one value between the
   * Material3 overlays, which end at 0x7f120335, and the MaterialComponents overlays, which start
   * at 0x7f120337.
   */
  public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 0x7f120336;

  /**
   * The 40 ThemeOverlay_MaterialComponents constants run 0x7f120337 to 0x7f12035e with no swap.
   * Their last value is the one just below ThemeOverlayColorAccentRed.
   */
  public static final int ThemeOverlay_MaterialComponents = 0x7f120337;

  public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x7f120338;

  public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 0x7f120339;

  public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 0x7f12033a;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 0x7f12033b;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f12033c;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f12033d;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f12033e;

  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f12033f;

  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 0x7f120340;

  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 0x7f120341;

  public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f120342;

  public static final int ThemeOverlay_MaterialComponents_Dark = 0x7f120343;

  public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x7f120344;

  public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x7f120345;

  public static final int ThemeOverlay_MaterialComponents_Dialog = 0x7f120346;

  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f120347;

  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f120348;

  public static final int ThemeOverlay_MaterialComponents_Light = 0x7f120349;

  public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f12034a;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f12034b;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x7f12034c;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x7f12034d;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x7f12034e;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x7f12034f;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x7f120350;

  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x7f120351;

  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x7f120352;

  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f120353;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x7f120354;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x7f120355;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f120356;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f120357;

  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f120358;

  public static final int ThemeOverlay_MaterialComponents_TimePicker = 0x7f120359;

  public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 0x7f12035a;

  public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText = 0x7f12035b;

  public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary = 0x7f12035c;

  public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x7f12035d;

  public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x7f12035e;

  /**
   * The 104 Theme_ constants hold 0x7f120296 to 0x7f1202fd. Throughout this block, each
   * DialogWhenLarge name is declared before its Dialog_ siblings but holds the number after them.
   */
  public static final int Theme_AppCompat = 0x7f120296;

  public static final int Theme_AppCompat_CompactMenu = 0x7f120297;

  public static final int Theme_AppCompat_DayNight = 0x7f120298;

  public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f120299;

  public static final int Theme_AppCompat_DayNight_Dialog = 0x7f12029a;

  /**
   * Theme_AppCompat_DayNight_DialogWhenLarge is 0x7f12029d. Dialog_Alert (0x7f12029b) and
   * Dialog_MinWidth (0x7f12029c), declared after it, hold lower values, and
   * Theme_AppCompat_DayNight_NoActionBar continues at 0x7f12029e.
   */
  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f12029d;

  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f12029b;

  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f12029c;

  public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f12029e;

  public static final int Theme_AppCompat_Dialog = 0x7f12029f;

  /**
   * Theme_AppCompat_DialogWhenLarge is 0x7f1202a2, above Dialog_Alert (0x7f1202a0) and
   * Dialog_MinWidth (0x7f1202a1) declared below. Theme_AppCompat_Empty resumes at 0x7f1202a3.
   */
  public static final int Theme_AppCompat_DialogWhenLarge = 0x7f1202a2;

  public static final int Theme_AppCompat_Dialog_Alert = 0x7f1202a0;

  public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f1202a1;

  public static final int Theme_AppCompat_Empty = 0x7f1202a3;

  public static final int Theme_AppCompat_Light = 0x7f1202a4;

  public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f1202a5;

  public static final int Theme_AppCompat_Light_Dialog = 0x7f1202a6;

  /**
   * Theme_AppCompat_Light_DialogWhenLarge is 0x7f1202a9, above the two Light_Dialog_ constants at
   * 0x7f1202a7 and 0x7f1202a8. Light_NoActionBar then takes 0x7f1202aa.
   */
  public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f1202a9;

  public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f1202a7;

  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f1202a8;

  public static final int Theme_AppCompat_Light_NoActionBar = 0x7f1202aa;

  public static final int Theme_AppCompat_NoActionBar = 0x7f1202ab;

  /**
   * The six Theme_Design constants hold 0x7f1202ac to 0x7f1202b1 in order. They contain no
   * DialogWhenLarge name, so no swap occurs among them.
   */
  public static final int Theme_Design = 0x7f1202ac;

  public static final int Theme_Design_BottomSheetDialog = 0x7f1202ad;

  public static final int Theme_Design_Light = 0x7f1202ae;

  public static final int Theme_Design_Light_BottomSheetDialog = 0x7f1202af;

  public static final int Theme_Design_Light_NoActionBar = 0x7f1202b0;

  public static final int Theme_Design_NoActionBar = 0x7f1202b1;

  public static final int Theme_Material3_Dark = 0x7f1202b2;

  public static final int Theme_Material3_Dark_BottomSheetDialog = 0x7f1202b3;

  public static final int Theme_Material3_Dark_Dialog = 0x7f1202b4;

  /**
   * Theme_Material3_Dark_DialogWhenLarge is 0x7f1202b7, above Dark_Dialog_Alert (0x7f1202b5) and
   * Dark_Dialog_MinWidth (0x7f1202b6) declared after it.
   */
  public static final int Theme_Material3_Dark_DialogWhenLarge = 0x7f1202b7;

  public static final int Theme_Material3_Dark_Dialog_Alert = 0x7f1202b5;

  public static final int Theme_Material3_Dark_Dialog_MinWidth = 0x7f1202b6;

  public static final int Theme_Material3_Dark_NoActionBar = 0x7f1202b8;

  public static final int Theme_Material3_DayNight = 0x7f1202b9;

  public static final int Theme_Material3_DayNight_BottomSheetDialog = 0x7f1202ba;

  public static final int Theme_Material3_DayNight_Dialog = 0x7f1202bb;

  /**
   * Theme_Material3_DayNight_DialogWhenLarge is 0x7f1202be. The two DayNight_Dialog_ constants
   * below hold 0x7f1202bc and 0x7f1202bd.
   */
  public static final int Theme_Material3_DayNight_DialogWhenLarge = 0x7f1202be;

  public static final int Theme_Material3_DayNight_Dialog_Alert = 0x7f1202bc;

  public static final int Theme_Material3_DayNight_Dialog_MinWidth = 0x7f1202bd;

  public static final int Theme_Material3_DayNight_NoActionBar = 0x7f1202bf;

  /**
   * The three Theme_Material3_DynamicColors constants hold 0x7f1202c0 to 0x7f1202c2. They are
   * separate from the ThemeOverlay_Material3_DynamicColors constants at 0x7f12031e to 0x7f120320.
   */
  public static final int Theme_Material3_DynamicColors_Dark = 0x7f1202c0;

  public static final int Theme_Material3_DynamicColors_DayNight = 0x7f1202c1;

  public static final int Theme_Material3_DynamicColors_Light = 0x7f1202c2;

  public static final int Theme_Material3_Light = 0x7f1202c3;

  public static final int Theme_Material3_Light_BottomSheetDialog = 0x7f1202c4;

  public static final int Theme_Material3_Light_Dialog = 0x7f1202c5;

  /**
   * Theme_Material3_Light_DialogWhenLarge is 0x7f1202c8, above Light_Dialog_Alert (0x7f1202c6) and
   * Light_Dialog_MinWidth (0x7f1202c7).
   */
  public static final int Theme_Material3_Light_DialogWhenLarge = 0x7f1202c8;

  public static final int Theme_Material3_Light_Dialog_Alert = 0x7f1202c6;

  public static final int Theme_Material3_Light_Dialog_MinWidth = 0x7f1202c7;

  public static final int Theme_Material3_Light_NoActionBar = 0x7f1202c9;

  public static final int Theme_MaterialComponents = 0x7f1202ca;

  public static final int Theme_MaterialComponents_BottomSheetDialog = 0x7f1202cb;

  public static final int Theme_MaterialComponents_Bridge = 0x7f1202cc;

  public static final int Theme_MaterialComponents_CompactMenu = 0x7f1202cd;

  public static final int Theme_MaterialComponents_DayNight = 0x7f1202ce;

  public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x7f1202cf;

  public static final int Theme_MaterialComponents_DayNight_Bridge = 0x7f1202d0;

  public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x7f1202d1;

  public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x7f1202d2;

  public static final int Theme_MaterialComponents_DayNight_Dialog = 0x7f1202d3;

  /**
   * Theme_MaterialComponents_DayNight_DialogWhenLarge is 0x7f1202db. Seven DayNight_Dialog_
   * constants are declared after it, from Alert to MinWidth_Bridge, and hold 0x7f1202d4 to
   * 0x7f1202da.
   */
  public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x7f1202db;

  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x7f1202d4;

  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x7f1202d5;

  public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x7f1202d6;

  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x7f1202d7;

  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x7f1202d8;

  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x7f1202d9;

  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x7f1202da;

  public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x7f1202dc;

  public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x7f1202dd;

  public static final int Theme_MaterialComponents_Dialog = 0x7f1202de;

  /**
   * Theme_MaterialComponents_DialogWhenLarge is 0x7f1202e6. The seven Dialog_ constants declared
   * after it, from Alert to MinWidth_Bridge, take 0x7f1202df to 0x7f1202e5.
   */
  public static final int Theme_MaterialComponents_DialogWhenLarge = 0x7f1202e6;

  public static final int Theme_MaterialComponents_Dialog_Alert = 0x7f1202df;

  public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x7f1202e0;

  public static final int Theme_MaterialComponents_Dialog_Bridge = 0x7f1202e1;

  public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x7f1202e2;

  public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x7f1202e3;

  public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x7f1202e4;

  public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x7f1202e5;

  public static final int Theme_MaterialComponents_Light = 0x7f1202e7;

  public static final int Theme_MaterialComponents_Light_BarSize = 0x7f1202e8;

  public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x7f1202e9;

  public static final int Theme_MaterialComponents_Light_Bridge = 0x7f1202ea;

  public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x7f1202eb;

  public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f1202ec;

  public static final int Theme_MaterialComponents_Light_Dialog = 0x7f1202ed;

  /**
   * Theme_MaterialComponents_Light_DialogWhenLarge is 0x7f1202f5. The seven Light_Dialog_
   * constants below it take 0x7f1202ee to 0x7f1202f4, and Light_LargeTouch continues at
   * 0x7f1202f6.
   */
  public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f1202f5;

  public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x7f1202ee;

  public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x7f1202ef;

  public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f1202f0;

  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f1202f1;

  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x7f1202f2;

  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f1202f3;

  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x7f1202f4;

  public static final int Theme_MaterialComponents_Light_LargeTouch = 0x7f1202f6;

  public static final int Theme_MaterialComponents_Light_NoActionBar = 0x7f1202f7;

  public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x7f1202f8;

  public static final int Theme_MaterialComponents_NoActionBar = 0x7f1202f9;

  public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x7f1202fa;

  /**
   * The three Theme_SplashScreen constants, 0x7f1202fb to 0x7f1202fd, close the Theme_ block. The
   * next value, 0x7f1202fe, is ThemeOverlay_AppCompat, declared above them. They are separate from
   * the Base_Theme_SplashScreen constants at 0x7f12007e to 0x7f120080.
   */
  public static final int Theme_SplashScreen = 0x7f1202fb;

  public static final int Theme_SplashScreen_Common = 0x7f1202fc;

  public static final int Theme_SplashScreen_IconBackground = 0x7f1202fd;

  /**
   * The Title group holds 0x7f120360 to 0x7f120390, 49 constants: Title itself plus twelve sizes
   * (10 to 18, 21, 23 and 28), each with four variants. No Title_19, Title_20 or Title_22 exists
   * here.
   */
  public static final int Title = 0x7f120360;

  public static final int Title_10 = 0x7f120361;

  public static final int Title_10_Bold = 0x7f120362;

  /**
   * Within each size, the variants come in this order: plain, _Bold, _Bold_letterSpacing, then
   * _letterSpacing. For size 10 that gives 0x7f120361, 0x7f120362, 0x7f120363 and 0x7f120364, so
   * the letterSpacing form without Bold holds the highest of the four.
   */
  public static final int Title_10_Bold_letterSpacing = 0x7f120363;

  public static final int Title_10_letterSpacing = 0x7f120364;

  public static final int Title_11 = 0x7f120365;

  public static final int Title_11_Bold = 0x7f120366;

  public static final int Title_11_Bold_letterSpacing = 0x7f120367;

  public static final int Title_11_letterSpacing = 0x7f120368;

  public static final int Title_12 = 0x7f120369;

  public static final int Title_12_Bold = 0x7f12036a;

  public static final int Title_12_Bold_letterSpacing = 0x7f12036b;

  public static final int Title_12_letterSpacing = 0x7f12036c;

  public static final int Title_13 = 0x7f12036d;

  public static final int Title_13_Bold = 0x7f12036e;

  public static final int Title_13_Bold_letterSpacing = 0x7f12036f;

  public static final int Title_13_letterSpacing = 0x7f120370;

  public static final int Title_14 = 0x7f120371;

  public static final int Title_14_Bold = 0x7f120372;

  public static final int Title_14_Bold_letterSpacing = 0x7f120373;

  public static final int Title_14_letterSpacing = 0x7f120374;

  public static final int Title_15 = 0x7f120375;

  public static final int Title_15_Bold = 0x7f120376;

  public static final int Title_15_Bold_letterSpacing = 0x7f120377;

  public static final int Title_15_letterSpacing = 0x7f120378;

  public static final int Title_16 = 0x7f120379;

  public static final int Title_16_Bold = 0x7f12037a;

  public static final int Title_16_Bold_letterSpacing = 0x7f12037b;

  public static final int Title_16_letterSpacing = 0x7f12037c;

  public static final int Title_17 = 0x7f12037d;

  public static final int Title_17_Bold = 0x7f12037e;

  public static final int Title_17_Bold_letterSpacing = 0x7f12037f;

  public static final int Title_17_letterSpacing = 0x7f120380;

  public static final int Title_18 = 0x7f120381;

  public static final int Title_18_Bold = 0x7f120382;

  public static final int Title_18_Bold_letterSpacing = 0x7f120383;

  public static final int Title_18_letterSpacing = 0x7f120384;

  public static final int Title_21 = 0x7f120385;

  public static final int Title_21_Bold = 0x7f120386;

  public static final int Title_21_Bold_letterSpacing = 0x7f120387;

  public static final int Title_21_letterSpacing = 0x7f120388;

  public static final int Title_23 = 0x7f120389;

  public static final int Title_23_Bold = 0x7f12038a;

  public static final int Title_23_Bold_letterSpacing = 0x7f12038b;

  public static final int Title_23_letterSpacing = 0x7f12038c;

  public static final int Title_28 = 0x7f12038d;

  public static final int Title_28_Bold = 0x7f12038e;

  public static final int Title_28_Bold_letterSpacing = 0x7f12038f;

  public static final int Title_28_letterSpacing = 0x7f120390;

  /**
   * TranslucentNoTitleDialogTheme, TranslucentTheme and WeekReportMBTIStyle hold 0x7f120391 to
   * 0x7f120393. TranslucentTheme is separate from AppThemeTranslucent (0x7f12000f) and
   * Base_Translucent (0x7f120123).
   */
  public static final int TranslucentNoTitleDialogTheme = 0x7f120391;

  public static final int TranslucentTheme = 0x7f120392;

  public static final int WeekReportMBTIStyle = 0x7f120393;

  /**
   * The 73 Widget_AppCompat_ constants hold 0x7f120394 to 0x7f1203dc. Values rise one per
   * declaration except at the ButtonBar pair below.
   */
  public static final int Widget_AppCompat_ActionBar = 0x7f120394;

  public static final int Widget_AppCompat_ActionBar_Solid = 0x7f120395;

  public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f120396;

  public static final int Widget_AppCompat_ActionBar_TabText = 0x7f120397;

  public static final int Widget_AppCompat_ActionBar_TabView = 0x7f120398;

  public static final int Widget_AppCompat_ActionButton = 0x7f120399;

  public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f12039a;

  public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f12039b;

  public static final int Widget_AppCompat_ActionMode = 0x7f12039c;

  public static final int Widget_AppCompat_ActivityChooserView = 0x7f12039d;

  public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f12039e;

  public static final int Widget_AppCompat_Button = 0x7f12039f;

  /**
   * Widget_AppCompat_ButtonBar (0x7f1203a5) and ButtonBar_AlertDialog (0x7f1203a6) are declared
   * before the five Button_ constants, which hold 0x7f1203a0 to 0x7f1203a4. This matches the
   * Base_Widget_AppCompat layout above.
   */
  public static final int Widget_AppCompat_ButtonBar = 0x7f1203a5;

  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1203a6;

  public static final int Widget_AppCompat_Button_Borderless = 0x7f1203a0;

  public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f1203a1;

  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1203a2;

  public static final int Widget_AppCompat_Button_Colored = 0x7f1203a3;

  public static final int Widget_AppCompat_Button_Small = 0x7f1203a4;

  /**
   * Widget_AppCompat_CompoundButton_CheckBox at 0x7f1203a7 resumes after ButtonBar_AlertDialog
   * (0x7f1203a6), not after Button_Small (0x7f1203a4) just above.
   */
  public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f1203a7;

  public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f1203a8;

  public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f1203a9;

  public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f1203aa;

  public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f1203ab;

  public static final int Widget_AppCompat_EditText = 0x7f1203ac;

  public static final int Widget_AppCompat_ImageButton = 0x7f1203ad;

  public static final int Widget_AppCompat_Light_ActionBar = 0x7f1203ae;

  public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f1203af;

  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f1203b0;

  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1203b1;

  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f1203b2;

  public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f1203b3;

  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1203b4;

  public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f1203b5;

  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f1203b6;

  public static final int Widget_AppCompat_Light_ActionButton = 0x7f1203b7;

  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f1203b8;

  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f1203b9;

  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f1203ba;

  public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f1203bb;

  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f1203bc;

  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f1203bd;

  public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f1203be;

  public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f1203bf;

  public static final int Widget_AppCompat_Light_PopupMenu = 0x7f1203c0;

  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1203c1;

  public static final int Widget_AppCompat_Light_SearchView = 0x7f1203c2;

  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f1203c3;

  public static final int Widget_AppCompat_ListMenuView = 0x7f1203c4;

  public static final int Widget_AppCompat_ListPopupWindow = 0x7f1203c5;

  public static final int Widget_AppCompat_ListView = 0x7f1203c6;

  public static final int Widget_AppCompat_ListView_DropDown = 0x7f1203c7;

  public static final int Widget_AppCompat_ListView_Menu = 0x7f1203c8;

  public static final int Widget_AppCompat_PopupMenu = 0x7f1203c9;

  public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f1203ca;

  public static final int Widget_AppCompat_PopupWindow = 0x7f1203cb;

  public static final int Widget_AppCompat_ProgressBar = 0x7f1203cc;

  public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f1203cd;

  public static final int Widget_AppCompat_RatingBar = 0x7f1203ce;

  public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f1203cf;

  public static final int Widget_AppCompat_RatingBar_Small = 0x7f1203d0;

  public static final int Widget_AppCompat_SearchView = 0x7f1203d1;

  public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f1203d2;

  public static final int Widget_AppCompat_SeekBar = 0x7f1203d3;

  public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f1203d4;

  public static final int Widget_AppCompat_Spinner = 0x7f1203d5;

  public static final int Widget_AppCompat_Spinner_DropDown = 0x7f1203d6;

  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f1203d7;

  public static final int Widget_AppCompat_Spinner_Underlined = 0x7f1203d8;

  public static final int Widget_AppCompat_TextView = 0x7f1203d9;

  public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f1203da;

  public static final int Widget_AppCompat_Toolbar = 0x7f1203db;

  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1203dc;

  /**
   * The two Widget_Compat constants hold 0x7f1203dd and 0x7f1203de. The eleven Widget_Design_
   * constants that follow run 0x7f1203df to 0x7f1203e9.
   */
  public static final int Widget_Compat_NotificationActionContainer = 0x7f1203dd;

  public static final int Widget_Compat_NotificationActionText = 0x7f1203de;

  public static final int Widget_Design_AppBarLayout = 0x7f1203df;

  public static final int Widget_Design_BottomNavigationView = 0x7f1203e0;

  public static final int Widget_Design_BottomSheet_Modal = 0x7f1203e1;

  public static final int Widget_Design_CollapsingToolbar = 0x7f1203e2;

  public static final int Widget_Design_FloatingActionButton = 0x7f1203e3;

  public static final int Widget_Design_NavigationView = 0x7f1203e4;

  public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f1203e5;

  public static final int Widget_Design_Snackbar = 0x7f1203e6;

  public static final int Widget_Design_TabLayout = 0x7f1203e7;

  public static final int Widget_Design_TextInputEditText = 0x7f1203e8;

  public static final int Widget_Design_TextInputLayout = 0x7f1203e9;

  /**
   * The 136 Widget_Material3_ constants span 0x7f1203ea to 0x7f120471. Values rise in declaration
   * order except at the ChipGroup and MaterialCalendar swaps below.
   */
  public static final int Widget_Material3_ActionBar_Solid = 0x7f1203ea;

  public static final int Widget_Material3_ActionMode = 0x7f1203eb;

  public static final int Widget_Material3_AppBarLayout = 0x7f1203ec;

  public static final int Widget_Material3_AutoCompleteTextView_FilledBox = 0x7f1203ed;

  public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense = 0x7f1203ee;

  public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox = 0x7f1203ef;

  public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense = 0x7f1203f0;

  public static final int Widget_Material3_Badge = 0x7f1203f1;

  public static final int Widget_Material3_BottomAppBar = 0x7f1203f2;

  public static final int Widget_Material3_BottomNavigationView = 0x7f1203f3;

  public static final int Widget_Material3_BottomNavigationView_ActiveIndicator = 0x7f1203f4;

  public static final int Widget_Material3_BottomSheet = 0x7f1203f5;

  public static final int Widget_Material3_BottomSheet_Modal = 0x7f1203f6;

  public static final int Widget_Material3_Button = 0x7f1203f7;

  public static final int Widget_Material3_Button_ElevatedButton = 0x7f1203f8;

  public static final int Widget_Material3_Button_ElevatedButton_Icon = 0x7f1203f9;

  public static final int Widget_Material3_Button_Icon = 0x7f1203fa;

  public static final int Widget_Material3_Button_IconButton = 0x7f1203fb;

  public static final int Widget_Material3_Button_OutlinedButton = 0x7f1203fc;

  public static final int Widget_Material3_Button_OutlinedButton_Icon = 0x7f1203fd;

  public static final int Widget_Material3_Button_TextButton = 0x7f1203fe;

  public static final int Widget_Material3_Button_TextButton_Dialog = 0x7f1203ff;

  public static final int Widget_Material3_Button_TextButton_Dialog_Flush = 0x7f120400;

  public static final int Widget_Material3_Button_TextButton_Dialog_Icon = 0x7f120401;

  public static final int Widget_Material3_Button_TextButton_Icon = 0x7f120402;

  public static final int Widget_Material3_Button_TextButton_Snackbar = 0x7f120403;

  public static final int Widget_Material3_Button_TonalButton = 0x7f120404;

  public static final int Widget_Material3_Button_TonalButton_Icon = 0x7f120405;

  public static final int Widget_Material3_Button_UnelevatedButton = 0x7f120406;

  public static final int Widget_Material3_CardView_Elevated = 0x7f120407;

  public static final int Widget_Material3_CardView_Filled = 0x7f120408;

  public static final int Widget_Material3_CardView_Outlined = 0x7f120409;

  public static final int Widget_Material3_CheckedTextView = 0x7f12040a;

  /**
   * Widget_Material3_ChipGroup is declared before the ten Chip_ constants but holds 0x7f120415.
   * Those ten, from Chip_Assist to Chip_Suggestion_Elevated, take 0x7f12040b to 0x7f120414.
   */
  public static final int Widget_Material3_ChipGroup = 0x7f120415;

  public static final int Widget_Material3_Chip_Assist = 0x7f12040b;

  public static final int Widget_Material3_Chip_Assist_Elevated = 0x7f12040c;

  public static final int Widget_Material3_Chip_Filter = 0x7f12040d;

  public static final int Widget_Material3_Chip_Filter_Elevated = 0x7f12040e;

  public static final int Widget_Material3_Chip_Input = 0x7f12040f;

  public static final int Widget_Material3_Chip_Input_Elevated = 0x7f120410;

  public static final int Widget_Material3_Chip_Input_Icon = 0x7f120411;

  public static final int Widget_Material3_Chip_Input_Icon_Elevated = 0x7f120412;

  public static final int Widget_Material3_Chip_Suggestion = 0x7f120413;

  public static final int Widget_Material3_Chip_Suggestion_Elevated = 0x7f120414;

  /**
   * Widget_Material3_CircularProgressIndicator at 0x7f120416 continues from ChipGroup's
   * 0x7f120415, not from Chip_Suggestion_Elevated's 0x7f120414 just above.
   */
  public static final int Widget_Material3_CircularProgressIndicator = 0x7f120416;

  public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall = 0x7f120417;

  public static final int Widget_Material3_CircularProgressIndicator_Medium = 0x7f120418;

  public static final int Widget_Material3_CircularProgressIndicator_Small = 0x7f120419;

  public static final int Widget_Material3_CollapsingToolbar = 0x7f12041a;

  public static final int Widget_Material3_CollapsingToolbar_Large = 0x7f12041b;

  public static final int Widget_Material3_CollapsingToolbar_Medium = 0x7f12041c;

  public static final int Widget_Material3_CompoundButton_CheckBox = 0x7f12041d;

  public static final int Widget_Material3_CompoundButton_RadioButton = 0x7f12041e;

  public static final int Widget_Material3_CompoundButton_Switch = 0x7f12041f;

  public static final int Widget_Material3_DrawerLayout = 0x7f120420;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary = 0x7f120421;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary = 0x7f120422;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface = 0x7f120423;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary = 0x7f120424;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Primary = 0x7f120425;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary = 0x7f120426;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Surface = 0x7f120427;

  public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary = 0x7f120428;

  public static final int Widget_Material3_FloatingActionButton_Large_Primary = 0x7f120429;

  public static final int Widget_Material3_FloatingActionButton_Large_Secondary = 0x7f12042a;

  public static final int Widget_Material3_FloatingActionButton_Large_Surface = 0x7f12042b;

  public static final int Widget_Material3_FloatingActionButton_Large_Tertiary = 0x7f12042c;

  public static final int Widget_Material3_FloatingActionButton_Primary = 0x7f12042d;

  public static final int Widget_Material3_FloatingActionButton_Secondary = 0x7f12042e;

  public static final int Widget_Material3_FloatingActionButton_Surface = 0x7f12042f;

  public static final int Widget_Material3_FloatingActionButton_Tertiary = 0x7f120430;

  public static final int Widget_Material3_Light_ActionBar_Solid = 0x7f120431;

  public static final int Widget_Material3_LinearProgressIndicator = 0x7f120432;

  public static final int Widget_Material3_MaterialCalendar = 0x7f120433;

  public static final int Widget_Material3_MaterialCalendar_Day = 0x7f120434;

  /**
   * DayOfWeekLabel (0x7f120438) and DayTextView (0x7f120439) are declared before Day_Invalid,
   * Day_Selected and Day_Today, which hold the lower values 0x7f120435 to 0x7f120437.
   * Widget_Material3_MaterialCalendar_Day itself is 0x7f120434.
   */
  public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 0x7f120438;

  public static final int Widget_Material3_MaterialCalendar_DayTextView = 0x7f120439;

  public static final int Widget_Material3_MaterialCalendar_Day_Invalid = 0x7f120435;

  public static final int Widget_Material3_MaterialCalendar_Day_Selected = 0x7f120436;

  public static final int Widget_Material3_MaterialCalendar_Day_Today = 0x7f120437;

  /**
   * Widget_Material3_MaterialCalendar_Fullscreen at 0x7f12043a follows DayTextView (0x7f120439),
   * not Day_Today (0x7f120437) just above.
   */
  public static final int Widget_Material3_MaterialCalendar_Fullscreen = 0x7f12043a;

  public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton = 0x7f12043b;

  public static final int Widget_Material3_MaterialCalendar_HeaderDivider = 0x7f12043c;

  public static final int Widget_Material3_MaterialCalendar_HeaderLayout = 0x7f12043d;

  public static final int Widget_Material3_MaterialCalendar_HeaderSelection = 0x7f12043e;

  public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f12043f;

  public static final int Widget_Material3_MaterialCalendar_HeaderTitle = 0x7f120440;

  public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton = 0x7f120441;

  public static final int Widget_Material3_MaterialCalendar_Item = 0x7f120442;

  public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton = 0x7f120443;

  public static final int Widget_Material3_MaterialCalendar_MonthTextView = 0x7f120444;

  public static final int Widget_Material3_MaterialCalendar_Year = 0x7f120445;

  /**
   * Widget_Material3_MaterialCalendar_YearNavigationButton is declared before Year_Selected
   * (0x7f120446) and Year_Today (0x7f120447) but holds 0x7f120448, while Year itself is
   * 0x7f120445.
   */
  public static final int Widget_Material3_MaterialCalendar_YearNavigationButton = 0x7f120448;

  public static final int Widget_Material3_MaterialCalendar_Year_Selected = 0x7f120446;

  public static final int Widget_Material3_MaterialCalendar_Year_Today = 0x7f120447;

  /**
   * Widget_Material3_MaterialDivider at 0x7f120449 resumes after YearNavigationButton's
   * 0x7f120448. MaterialDivider_Heavy follows at 0x7f12044a.
   */
  public static final int Widget_Material3_MaterialDivider = 0x7f120449;

  public static final int Widget_Material3_MaterialDivider_Heavy = 0x7f12044a;

  public static final int Widget_Material3_MaterialTimePicker = 0x7f12044b;

  public static final int Widget_Material3_MaterialTimePicker_Button = 0x7f12044c;

  public static final int Widget_Material3_MaterialTimePicker_Clock = 0x7f12044d;

  public static final int Widget_Material3_MaterialTimePicker_Display = 0x7f12044e;

  public static final int Widget_Material3_MaterialTimePicker_Display_Divider = 0x7f12044f;

  public static final int Widget_Material3_MaterialTimePicker_Display_HelperText = 0x7f120450;

  public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 0x7f120451;

  public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 0x7f120452;

  public static final int Widget_Material3_MaterialTimePicker_ImageButton = 0x7f120453;

  public static final int Widget_Material3_NavigationRailView = 0x7f120454;

  public static final int Widget_Material3_NavigationRailView_ActiveIndicator = 0x7f120455;

  public static final int Widget_Material3_NavigationView = 0x7f120456;

  public static final int Widget_Material3_PopupMenu = 0x7f120457;

  public static final int Widget_Material3_PopupMenu_ContextMenu = 0x7f120458;

  public static final int Widget_Material3_PopupMenu_ListPopupWindow = 0x7f120459;

  public static final int Widget_Material3_PopupMenu_Overflow = 0x7f12045a;

  public static final int Widget_Material3_Slider = 0x7f12045b;

  public static final int Widget_Material3_Snackbar = 0x7f12045c;

  public static final int Widget_Material3_Snackbar_FullWidth = 0x7f12045d;

  public static final int Widget_Material3_Snackbar_TextView = 0x7f12045e;

  public static final int Widget_Material3_TabLayout = 0x7f12045f;

  public static final int Widget_Material3_TabLayout_OnSurface = 0x7f120460;

  public static final int Widget_Material3_TabLayout_Secondary = 0x7f120461;

  public static final int Widget_Material3_TextInputEditText_FilledBox = 0x7f120462;

  public static final int Widget_Material3_TextInputEditText_FilledBox_Dense = 0x7f120463;

  public static final int Widget_Material3_TextInputEditText_OutlinedBox = 0x7f120464;

  public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 0x7f120465;

  public static final int Widget_Material3_TextInputLayout_FilledBox = 0x7f120466;

  public static final int Widget_Material3_TextInputLayout_FilledBox_Dense = 0x7f120467;

  public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f120468;

  public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f120469;

  public static final int Widget_Material3_TextInputLayout_OutlinedBox = 0x7f12046a;

  public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 0x7f12046b;

  public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f12046c;

  public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f12046d;

  public static final int Widget_Material3_Toolbar = 0x7f12046e;

  public static final int Widget_Material3_Toolbar_OnSurface = 0x7f12046f;

  public static final int Widget_Material3_Toolbar_Surface = 0x7f120470;

  public static final int Widget_Material3_Tooltip = 0x7f120471;

  /**
   * The 124 Widget_MaterialComponents_ constants span 0x7f120472 to 0x7f1204ed. They repeat the
   * same three swaps as the Material3 widgets: ChipGroup, the DayOfWeekLabel pair and
   * YearNavigationButton.
   */
  public static final int Widget_MaterialComponents_ActionBar_Primary = 0x7f120472;

  public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 0x7f120473;

  public static final int Widget_MaterialComponents_ActionBar_Solid = 0x7f120474;

  public static final int Widget_MaterialComponents_ActionBar_Surface = 0x7f120475;

  public static final int Widget_MaterialComponents_AppBarLayout_Primary = 0x7f120476;

  public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 0x7f120477;

  public static final int Widget_MaterialComponents_AppBarLayout_Surface = 0x7f120478;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f120479;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f12047a;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f12047b;

  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f12047c;

  public static final int Widget_MaterialComponents_Badge = 0x7f12047d;

  public static final int Widget_MaterialComponents_BottomAppBar = 0x7f12047e;

  public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x7f12047f;

  public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x7f120480;

  public static final int Widget_MaterialComponents_BottomNavigationView = 0x7f120481;

  public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x7f120482;

  public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x7f120483;

  public static final int Widget_MaterialComponents_BottomSheet = 0x7f120484;

  public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x7f120485;

  public static final int Widget_MaterialComponents_Button = 0x7f120486;

  public static final int Widget_MaterialComponents_Button_Icon = 0x7f120487;

  public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x7f120488;

  public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x7f120489;

  public static final int Widget_MaterialComponents_Button_TextButton = 0x7f12048a;

  public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x7f12048b;

  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x7f12048c;

  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x7f12048d;

  public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x7f12048e;

  public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 0x7f12048f;

  public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x7f120490;

  public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x7f120491;

  public static final int Widget_MaterialComponents_CardView = 0x7f120492;

  public static final int Widget_MaterialComponents_CheckedTextView = 0x7f120493;

  /**
   * Widget_MaterialComponents_ChipGroup holds 0x7f120498. The four Chip_ constants declared after
   * it, Action, Choice, Entry and Filter, hold 0x7f120494 to 0x7f120497.
   */
  public static final int Widget_MaterialComponents_ChipGroup = 0x7f120498;

  public static final int Widget_MaterialComponents_Chip_Action = 0x7f120494;

  public static final int Widget_MaterialComponents_Chip_Choice = 0x7f120495;

  public static final int Widget_MaterialComponents_Chip_Entry = 0x7f120496;

  public static final int Widget_MaterialComponents_Chip_Filter = 0x7f120497;

  /**
   * Widget_MaterialComponents_CircularProgressIndicator at 0x7f120499 follows ChipGroup's
   * 0x7f120498, not Chip_Filter's 0x7f120497 just above.
   */
  public static final int Widget_MaterialComponents_CircularProgressIndicator = 0x7f120499;

  public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 0x7f12049a;

  public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 0x7f12049b;

  public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 0x7f12049c;

  public static final int Widget_MaterialComponents_CollapsingToolbar = 0x7f12049d;

  public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 0x7f12049e;

  public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 0x7f12049f;

  public static final int Widget_MaterialComponents_CompoundButton_Switch = 0x7f1204a0;

  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 0x7f1204a1;

  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 0x7f1204a2;

  public static final int Widget_MaterialComponents_FloatingActionButton = 0x7f1204a3;

  public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 0x7f1204a4;

  public static final int Widget_MaterialComponents_LinearProgressIndicator = 0x7f1204a5;

  public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 0x7f1204a6;

  public static final int Widget_MaterialComponents_MaterialCalendar = 0x7f1204a7;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day = 0x7f1204a8;

  /**
   * DayOfWeekLabel (0x7f1204ac) and DayTextView (0x7f1204ad) are declared before the three Day_
   * constants, which hold 0x7f1204a9 to 0x7f1204ab. Widget_MaterialComponents_MaterialCalendar_Day
   * itself is 0x7f1204a8.
   */
  public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 0x7f1204ac;

  public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 0x7f1204ad;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 0x7f1204a9;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f1204aa;

  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 0x7f1204ab;

  /**
   * Widget_MaterialComponents_MaterialCalendar_Fullscreen at 0x7f1204ae resumes after DayTextView
   * (0x7f1204ad). HeaderCancelButton through MonthTextView then rise one at a time to 0x7f1204b9.
   */
  public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f1204ae;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 0x7f1204af;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 0x7f1204b0;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 0x7f1204b1;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 0x7f1204b2;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 0x7f1204b3;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f1204b4;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 0x7f1204b5;

  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x7f1204b6;

  public static final int Widget_MaterialComponents_MaterialCalendar_Item = 0x7f1204b7;

  public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 0x7f1204b8;

  public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 0x7f1204b9;

  public static final int Widget_MaterialComponents_MaterialCalendar_Year = 0x7f1204ba;

  /**
   * YearNavigationButton holds 0x7f1204bd, above Year_Selected (0x7f1204bb) and Year_Today
   * (0x7f1204bc), which are declared after it. Year itself is 0x7f1204ba.
   */
  public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 0x7f1204bd;

  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 0x7f1204bb;

  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 0x7f1204bc;

  /**
   * Widget_MaterialComponents_MaterialDivider at 0x7f1204be follows YearNavigationButton's
   * 0x7f1204bd, not Year_Today's 0x7f1204bc.
   */
  public static final int Widget_MaterialComponents_MaterialDivider = 0x7f1204be;

  public static final int Widget_MaterialComponents_NavigationRailView = 0x7f1204bf;

  public static final int Widget_MaterialComponents_NavigationRailView_Colored = 0x7f1204c0;

  public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 0x7f1204c1;

  public static final int Widget_MaterialComponents_NavigationRailView_Compact = 0x7f1204c2;

  public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 0x7f1204c3;

  public static final int Widget_MaterialComponents_NavigationView = 0x7f1204c4;

  public static final int Widget_MaterialComponents_PopupMenu = 0x7f1204c5;

  public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f1204c6;

  public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f1204c7;

  public static final int Widget_MaterialComponents_PopupMenu_Overflow = 0x7f1204c8;

  public static final int Widget_MaterialComponents_ProgressIndicator = 0x7f1204c9;

  public static final int Widget_MaterialComponents_ShapeableImageView = 0x7f1204ca;

  public static final int Widget_MaterialComponents_Slider = 0x7f1204cb;

  public static final int Widget_MaterialComponents_Snackbar = 0x7f1204cc;

  public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x7f1204cd;

  public static final int Widget_MaterialComponents_Snackbar_TextView = 0x7f1204ce;

  public static final int Widget_MaterialComponents_TabLayout = 0x7f1204cf;

  public static final int Widget_MaterialComponents_TabLayout_Colored = 0x7f1204d0;

  public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 0x7f1204d1;

  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x7f1204d2;

  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f1204d3;

  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f1204d4;

  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f1204d5;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x7f1204d6;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x7f1204d7;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f1204d8;

  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f1204d9;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x7f1204da;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x7f1204db;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f1204dc;

  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f1204dd;

  public static final int Widget_MaterialComponents_TextView = 0x7f1204de;

  public static final int Widget_MaterialComponents_TimePicker = 0x7f1204df;

  public static final int Widget_MaterialComponents_TimePicker_Button = 0x7f1204e0;

  public static final int Widget_MaterialComponents_TimePicker_Clock = 0x7f1204e1;

  public static final int Widget_MaterialComponents_TimePicker_Display = 0x7f1204e2;

  public static final int Widget_MaterialComponents_TimePicker_Display_Divider = 0x7f1204e3;

  public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = 0x7f1204e4;

  public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 0x7f1204e5;

  public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 0x7f1204e6;

  public static final int Widget_MaterialComponents_TimePicker_ImageButton = 0x7f1204e7;

  public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 0x7f1204e8;

  public static final int Widget_MaterialComponents_Toolbar = 0x7f1204e9;

  public static final int Widget_MaterialComponents_Toolbar_Primary = 0x7f1204ea;

  public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 0x7f1204eb;

  public static final int Widget_MaterialComponents_Toolbar_Surface = 0x7f1204ec;

  public static final int Widget_MaterialComponents_Tooltip = 0x7f1204ed;

  /**
   * Widget_Support_CoordinatorLayout (0x7f1204ee), WindowClose (0x7f1204ef) and WindowTopAvatar
   * (0x7f1204f0) are the last names beginning with a capital letter. Every name beginning with a
   * lowercase letter comes after them in both declaration and value.
   */
  public static final int Widget_Support_CoordinatorLayout = 0x7f1204ee;

  public static final int WindowClose = 0x7f1204ef;

  public static final int WindowTopAvatar = 0x7f1204f0;

  /**
   * The five authsdk_ constants hold 0x7f1204f1 to 0x7f1204f5, and custom_dialog follows at
   * 0x7f1204f6. custom_dialog and CustomDialogs (0x7f12017d) are different identifiers because
   * Java names are case-sensitive.
   */
  public static final int authsdk_activity_dialog = 0x7f1204f1;

  public static final int authsdk_app_theme_day = 0x7f1204f2;

  public static final int authsdk_app_theme_light = 0x7f1204f3;

  public static final int authsdk_dialog = 0x7f1204f4;

  public static final int authsdk_loading_dialog = 0x7f1204f5;

  public static final int custom_dialog = 0x7f1204f6;

  /**
   * The four messageBubble constants hold 0x7f1204f7 to 0x7f1204fa. Their trailing digits are part
   * of the names, so messageBubblePostGood286 has to be written in full.
   */
  public static final int messageBubbleComment = 0x7f1204f7;

  public static final int messageBubbleGood = 0x7f1204f8;

  public static final int messageBubblePostGood286 = 0x7f1204f9;

  public static final int messageBubblePostImage286 = 0x7f1204fa;

  /**
   * payAnimation, paySelectAnimation, postImageDetailAnimation and postLikePopupAnimation hold
   * 0x7f1204fb to 0x7f1204fe. progressDialogStyle follows at 0x7f1204ff, just before the
   * roundedCorner run.
   */
  public static final int payAnimation = 0x7f1204fb;

  public static final int paySelectAnimation = 0x7f1204fc;

  public static final int postImageDetailAnimation = 0x7f1204fd;

  public static final int postLikePopupAnimation = 0x7f1204fe;

  public static final int progressDialogStyle = 0x7f1204ff;

  /**
   * The eighteen roundedCorner constants with only digits after the prefix hold 0x7f120500 to
   * 0x7f120511. They are ordered by character, not by numeric value: roundedCorner1025
   * (0x7f120500) precedes roundedCorner11 (0x7f120501), and roundedCorner4 (0x7f12050c) comes
   * after roundedCorner26 (0x7f12050b).
   */
  public static final int roundedCorner1025 = 0x7f120500;

  public static final int roundedCorner11 = 0x7f120501;

  public static final int roundedCorner12 = 0x7f120502;

  public static final int roundedCorner13 = 0x7f120503;

  public static final int roundedCorner16 = 0x7f120504;

  public static final int roundedCorner17 = 0x7f120505;

  public static final int roundedCorner19 = 0x7f120506;

  public static final int roundedCorner20 = 0x7f120507;

  public static final int roundedCorner205 = 0x7f120508;

  public static final int roundedCorner21 = 0x7f120509;

  public static final int roundedCorner22 = 0x7f12050a;

  public static final int roundedCorner26 = 0x7f12050b;

  public static final int roundedCorner4 = 0x7f12050c;

  public static final int roundedCorner40 = 0x7f12050d;

  public static final int roundedCorner6 = 0x7f12050e;

  public static final int roundedCorner75 = 0x7f12050f;

  public static final int roundedCorner8 = 0x7f120510;

  public static final int roundedCorner9 = 0x7f120511;

  /**
   * The suffixes with digits directly after Bottom come before those with Left or Right after
   * Bottom. roundedCornerBottom16 to roundedCornerBottom22 hold 0x7f120512 to 0x7f120514, and
   * roundedCornerBottomLeft12 starts at 0x7f120515. Within each direction the digits again sort by
   * character, so BottomRight10 (0x7f120518) precedes BottomRight9 (0x7f12051b).
   */
  public static final int roundedCornerBottom16 = 0x7f120512;

  public static final int roundedCornerBottom20 = 0x7f120513;

  public static final int roundedCornerBottom22 = 0x7f120514;

  public static final int roundedCornerBottomLeft12 = 0x7f120515;

  public static final int roundedCornerBottomLeft16 = 0x7f120516;

  public static final int roundedCornerBottomLeft9 = 0x7f120517;

  public static final int roundedCornerBottomRight10 = 0x7f120518;

  public static final int roundedCornerBottomRight12 = 0x7f120519;

  public static final int roundedCornerBottomRight16 = 0x7f12051a;

  public static final int roundedCornerBottomRight9 = 0x7f12051b;

  public static final int roundedCornerLeft10 = 0x7f12051c;

  public static final int roundedCornerLeft12 = 0x7f12051d;

  /**
   * roundedCornerMessageBubbleInTop (0x7f12051e) and roundedCornerMessageBubbleOutTop (0x7f12051f)
   * are one apart. roundedCornerOval follows at 0x7f120520.
   */
  public static final int roundedCornerMessageBubbleInTop = 0x7f12051e;

  public static final int roundedCornerMessageBubbleOutTop = 0x7f12051f;

  public static final int roundedCornerOval = 0x7f120520;

  public static final int roundedCornerRight12 = 0x7f120521;

  public static final int roundedCornerTop12 = 0x7f120522;

  public static final int roundedCornerTop22 = 0x7f120523;

  /**
   * The Top constants follow the same character order as the Bottom ones. roundedCornerTop12 and
   * Top22 (0x7f120522, 0x7f120523) come before the TopLeft constants (0x7f120524 to 0x7f120526),
   * which come before the TopRight constants (0x7f120527 to 0x7f12052a), with 10 ahead of 9 in
   * each.
   */
  public static final int roundedCornerTopLeft12 = 0x7f120524;

  public static final int roundedCornerTopLeft16 = 0x7f120525;

  public static final int roundedCornerTopLeft9 = 0x7f120526;

  public static final int roundedCornerTopRight10 = 0x7f120527;

  public static final int roundedCornerTopRight12 = 0x7f120528;

  public static final int roundedCornerTopRight16 = 0x7f120529;

  public static final int roundedCornerTopRight9 = 0x7f12052a;

  /**
   * shapeCircle holds 0x7f12052b, the largest value in the class. Together with
   * AlertDialog_AppCompat at 0x7f120000, the span covers 0x52c, which is 1324 numbers, the same as
   * the count of constants declared here.
   */
  public static final int shapeCircle = 0x7f12052b;
}
