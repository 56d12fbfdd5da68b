/*
 * Gathers the core theme's text styles behind one object so screens need a single name. Most
 * members forward straight to an aliased core function, a few build a style by copying a core
 * style with a changed weight or size, and a group of getters exposes some styles as properties.
 * Every member is composable, so each must be read inside composition.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.zendator.core.theme.fixedSp
import com.zendator.core.theme.importantViewBodyStyle as coreImportantViewBodyStyle
import com.zendator.core.theme.importantViewTextButtonStyle as coreImportantViewTextButtonStyle
import com.zendator.core.theme.titleStyle10 as core10
import com.zendator.core.theme.titleStyle10Bold as core10Bold
import com.zendator.core.theme.titleStyle11 as core11
import com.zendator.core.theme.titleStyle11Bold as core11Bold
import com.zendator.core.theme.titleStyle12 as core12
import com.zendator.core.theme.titleStyle12Bold as core12Bold
import com.zendator.core.theme.titleStyle12Fixed as core12Fixed
import com.zendator.core.theme.titleStyle13 as core13
import com.zendator.core.theme.titleStyle13Bold as core13Bold
import com.zendator.core.theme.titleStyle13BoldFixed as core13BoldFixed
import com.zendator.core.theme.titleStyle13Fixed as core13Fixed
import com.zendator.core.theme.titleStyle14 as core14
import com.zendator.core.theme.titleStyle14Bold as core14Bold
import com.zendator.core.theme.titleStyle14BoldFixed as core14BoldFixed
import com.zendator.core.theme.titleStyle14Fixed as core14Fixed
import com.zendator.core.theme.titleStyle15 as core15
import com.zendator.core.theme.titleStyle15Bold as core15Bold
import com.zendator.core.theme.titleStyle16 as core16
import com.zendator.core.theme.titleStyle16Bold as core16Bold
import com.zendator.core.theme.titleStyle16Fixed as core16Fixed
import com.zendator.core.theme.titleStyle17Bold as core17Bold
import com.zendator.core.theme.titleStyle18 as core18
import com.zendator.core.theme.titleStyle18Bold as core18Bold
import com.zendator.core.theme.titleStyle20 as core20
import com.zendator.core.theme.titleStyle20Bold as core20Bold
import com.zendator.core.theme.titleStyle21 as core21
import com.zendator.core.theme.titleStyle21Bold as core21Bold
import com.zendator.core.theme.titleStyle23Bold as core23Bold
import com.zendator.core.theme.titleStyle25Bold as core25Bold
import com.zendator.core.theme.titleStyle28Bold as core28Bold
import com.zendator.core.theme.titleStyle28BoldFixed as core28BoldFixed
import com.zendator.core.theme.titleStyle30 as core30

/**
 * The shared text styles under one name. Each titleStyleNN is the style of the same name in
 * com.zendator.core.theme; the named roles (body, label, caption ...) map onto those sizes.
 */
object TitleStyles {

    /**
     * Forwards to the core fixedSp helper, so the size given is resolved by it rather than as a
     * plain sp value.
     */
    @Composable fun nonScaledSp(size: TextUnit): TextUnit = fixedSp(size)

    /**
     * Plain forwards: each returns exactly what the aliased core function returns.
     */
    @Composable fun titleStyle10() = core10()
    @Composable fun titleStyle10Bold() = core10Bold()
    @Composable fun titleStyle11() = core11()
    @Composable fun titleStyle11Bold() = core11Bold()
    @Composable fun titleStyle12() = core12()
    @Composable fun titleStyle12Bold() = core12Bold()
    /**
     * The Fixed variants forward to the core Fixed styles; how they differ from the plain size is
     * decided in the core theme.
     */
    @Composable fun titleStyle12Fixed() = core12Fixed()
    /**
     * Built rather than forwarded: core12 copied with only its font weight set to Medium, so size
     * and every other attribute stay as core12 gives them.
     */
    @Composable fun titleStyle12Medium() = core12().copy(fontWeight = FontWeight.Medium)
    @Composable fun titleStyle13() = core13()
    @Composable fun titleStyle13Bold() = core13Bold()
    @Composable fun titleStyle13Fixed() = core13Fixed()
    /**
     * Same pattern as titleStyle12Medium, on core13.
     */
    @Composable fun titleStyle13Medium() = core13().copy(fontWeight = FontWeight.Medium)
    @Composable fun titleStyle14() = core14()
    @Composable fun titleStyle14Bold() = core14Bold()
    @Composable fun titleStyle14BoldFixed() = core14BoldFixed()
    @Composable fun titleStyle14Fixed() = core14Fixed()
    @Composable fun titleStyle15() = core15()
    @Composable fun titleStyle15Bold() = core15Bold()
    @Composable fun titleStyle16() = core16()
    @Composable fun titleStyle16Bold() = core16Bold()
    @Composable fun titleStyle16Fixed() = core16Fixed()
    /**
     * Same pattern, on core16.
     */
    @Composable fun titleStyle16Medium() = core16().copy(fontWeight = FontWeight.Medium)
    @Composable fun titleStyle17Bold() = core17Bold()
    @Composable fun titleStyle18() = core18()
    @Composable fun titleStyle18Bold() = core18Bold()
    @Composable fun titleStyle20() = core20()
    @Composable fun titleStyle20Bold() = core20Bold()
    @Composable fun titleStyle21() = core21()
    @Composable fun titleStyle21Bold() = core21Bold()
    @Composable fun titleStyle23Bold() = core23Bold()
    @Composable fun titleStyle25Bold() = core25Bold()
    @Composable fun titleStyle28Bold() = core28Bold()
    @Composable fun titleStyle28BoldFixed() = core28BoldFixed()
    @Composable fun titleStyle30() = core30()
    /**
     * The only size with no core counterpart: core30 copied with font size 35sp and line height
     * 45sp, giving 10sp of spacing over the size; every other attribute of core30 carries over.
     */
    @Composable fun titleStyle35(): TextStyle = core30().copy(fontSize = 35.sp, lineHeight = 45.sp)

    // Read as values by some screens.
    val titleStyle11: TextStyle @Composable get() = core11()
    /**
     * Each getter calls the same core function as the method of the same name, so the property and
     * method forms always give equal styles.
     */
    val titleStyle11Bold: TextStyle @Composable get() = core11Bold()
    val titleStyle12: TextStyle @Composable get() = core12()
    val titleStyle12Bold: TextStyle @Composable get() = core12Bold()
    val titleStyle12Fixed: TextStyle @Composable get() = core12Fixed()
    val titleStyle13: TextStyle @Composable get() = core13()
    val titleStyle13Bold: TextStyle @Composable get() = core13Bold()
    val titleStyle13BoldFixed: TextStyle @Composable get() = core13BoldFixed()
    val titleStyle14: TextStyle @Composable get() = core14()
    val titleStyle14BoldFixed: TextStyle @Composable get() = core14BoldFixed()
    val titleStyle16Bold: TextStyle @Composable get() = core16Bold()
    val titleStyle23Bold: TextStyle @Composable get() = core23Bold()

    /**
     * Forwarded unchanged under the core names.
     */
    @Composable fun importantViewBodyStyle() = coreImportantViewBodyStyle()
    @Composable fun importantViewTextButtonStyle() = coreImportantViewTextButtonStyle()

    /**
     * Role names pick a fixed core style: titleStyle and sheetTitleStyle both resolve to
     * core18Bold, so they only change together through the core.
     */
    @Composable fun titleStyle() = core18Bold()
    /**
     * titleStyleStrong and sectionTitleStyle both resolve to core16Bold.
     */
    @Composable fun titleStyleStrong() = core16Bold()
    @Composable fun sheetTitleStyle() = core18Bold()
    @Composable fun sectionTitleStyle() = core16Bold()
    @Composable fun subtitleStyle() = core13()
    @Composable fun bodyStyle() = core14()
    /**
     * messageStyle, messageTextStyle and optionStyle all resolve to core15, while inputStyle uses
     * the larger core16.
     */
    @Composable fun messageStyle() = core15()
    @Composable fun messageTextStyle() = core15()
    @Composable fun inputStyle() = core16()
    @Composable fun optionStyle() = core15()
    /**
     * labelStyle shares core13 with subtitleStyle.
     */
    @Composable fun labelStyle() = core13()
    @Composable fun captionStyle() = core12()
}
