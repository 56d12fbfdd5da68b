/*
 * Draws the header of a VIP purchase screen: a 176×100 dp artwork area above a centred title and
 * subtitle. The header's look depends on the purchase scene, the isBlack styling flag and the
 * isBlackCompare mode. VipPurchaseHeroContent picks both strings and hands the scene to
 * HeroArtwork, which stacks a base drawable, per-scene frames and badges, and the user's avatar.
 * HeroAvatar draws that avatar from a network URL when one is given, or else from a placeholder
 * chosen by gender, with optional blur. The last three functions only map a scene to string
 * resource ids.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.BlurTransformation
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene
import com.zendator.core.theme.titleStyle21
import com.zendator.core.theme.titleStyle21Bold

/**
 * Lays out a fixed 235 dp column: 31 dp of top space, the artwork, then title and subtitle. Both
 * texts share one colour chosen by isBlack. gender drives the artwork variant, while avatarGender
 * only picks the avatar placeholder. remainingCount and targetGenderText are used only as format
 * arguments for the subtitle strings that take them.
 */
@Composable
fun VipPurchaseHeroContent(
    isBlack: Boolean,
    scene: VipPurchaseScene?,
    isBlackCompare: Boolean,
    avatarUrl: String?,
    avatarGender: Int,
    gender: Int,
    targetGenderText: String,
    remainingCount: Int
) {
    // One colour is resolved here and used by both the title and the subtitle, so a change to it
    // affects both lines.
    val titleColor = colorResource(if (isBlack) R.color.text_black_vip_test else R.color.text_title)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(235.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(31.dp))
        // In compare mode the artwork gets a null scene. It then shows the default scene-less
        // image and none of the per-scene avatar overlays, while the title and subtitle still see
        // the real scene.
        HeroArtwork(
            isBlack = isBlack,
            scene = if (isBlackCompare) null else scene,
            avatarUrl = avatarUrl,
            avatarGender = avatarGender,
            gender = gender
        )
        // Branch order matters. The compare title needs both isBlackCompare and a non-null scene.
        // With isBlackCompare set and a null scene, the second branch shows the default title
        // instead. titleRes is reached only with a non-null scene, which satisfies its non-null
        // parameter.
        val title = when {
            isBlackCompare && scene != null -> stringResource(ComposeR.string.vip_purchase_black_compare_title)
            scene == null -> stringResource(if (isBlack) ComposeR.string.vip_purchase_black_default_title else ComposeR.string.vip_purchase_default_title)
            else -> stringResource(titleRes(scene, isBlack))
        }
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 17.dp),
            color = titleColor,
            textAlign = TextAlign.Center,
            style = titleStyle21Bold()
        )
        // Branches are checked top to bottom. Example: isBlack, no compare, scene PageExposure
        // fails the first three checks and lands on the black exposure subtitle. The same inputs
        // with isBlackCompare true stop at the first branch, which formats the purchase name of
        // PageExposure and remainingCount. With isBlack false, compare mode does not change the
        // subtitle.
        val subtitle = when {
            isBlack && (isBlackCompare || scene == null) -> stringResource(
                ComposeR.string.vip_purchase_black_compare_subtitle,
                stringResource(purchaseNameRes(scene)),
                remainingCount
            )

            // Reached only when isBlack is false and there is no scene. The default subtitle takes
            // remainingCount as its only argument.
            scene == null -> stringResource(ComposeR.string.vip_purchase_default_subtitle, remainingCount)

            // Only these two scene strings take targetGenderText as a format argument. In black
            // compare mode the first branch catches them before they get here.
            scene == VipPurchaseScene.PageSuperEveryday || scene == VipPurchaseScene.PageRemind -> stringResource(
                subtitleRes(scene),
                targetGenderText
            )

            // subtitleRes takes no isBlack argument. Black-only subtitles for these two scenes are
            // therefore chosen here, ahead of the generic fallback.
            isBlack && scene == VipPurchaseScene.PageExposure -> stringResource(ComposeR.string.vip_manual_black_exposure_subtitle)
            isBlack && scene == VipPurchaseScene.PageHighestFilter -> stringResource(ComposeR.string.vip_manual_black_highest_filter_subtitle)
            else -> stringResource(subtitleRes(scene))
        }
        // For PageRevokePass without isBlack, the horizontal padding rises from 20 dp to 60 dp,
        // which narrows the line the subtitle wraps in.
        Text(
            text = subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (!isBlack && scene == VipPurchaseScene.PageRevokePass) 60.dp else 20.dp)
                .padding(top = 4.dp),
            color = titleColor,
            textAlign = TextAlign.Center,
            style = titleStyle21()
        )
    }
}

/**
 * Composes the artwork in a fixed 176×100 dp Box whose later children draw over earlier ones. The
 * layers go in this order: an optional blurred avatar underneath, the base drawable, then
 * scene-specific frames, avatars and badges. A null scene gets only the base drawable.
 */
@Composable
private fun HeroArtwork(
    isBlack: Boolean,
    scene: VipPurchaseScene?,
    avatarUrl: String?,
    avatarGender: Int,
    gender: Int
) {
    // gender 1 selects the female artwork
    val isFemale = gender == 1
    // Picks the base image from the scene, isBlack and gender. It yields null for PagePrivacy and
    // PageSticker, whose visuals come entirely from the overlays further down.
    val artworkRes = when (scene) {
        // With no scene, the isBlack image has no gender variant. Gender picks the image only when
        // isBlack is false.
        null -> when {
            isBlack -> ComposeR.drawable.vip_manual_black_image_one
            isFemale -> ComposeR.drawable.manual_image_one_female
            else -> ComposeR.drawable.manual_image_one_male
        }

        // The four-way scenes test isBlack together with isFemale first. Moving the plain isBlack
        // check above it would hide the female black variant.
        VipPurchaseScene.PageSuperEveryday -> when {
            isBlack && isFemale -> ComposeR.drawable.vip_manual_black_image_super_everyday_female
            isBlack -> ComposeR.drawable.vip_manual_black_image_super_everyday_male
            isFemale -> ComposeR.drawable.vip_manual_image_super_everyday_female
            else -> ComposeR.drawable.vip_manual_image_super_everyday_male
        }

        VipPurchaseScene.PageExposure -> when {
            isBlack && isFemale -> ComposeR.drawable.vip_manual_black_image_exposure_female
            isBlack -> ComposeR.drawable.vip_manual_black_image_exposure_male
            isFemale -> ComposeR.drawable.vip_manual_image_exposure_female
            else -> ComposeR.drawable.vip_manual_image_exposure_male
        }

        VipPurchaseScene.PageExplore -> when {
            isBlack && isFemale -> ComposeR.drawable.vip_manual_black_image_explore_female
            isBlack -> ComposeR.drawable.vip_manual_black_image_explore_male
            isFemale -> ComposeR.drawable.vip_manual_image_explore_female
            else -> ComposeR.drawable.vip_manual_image_explore_male
        }

        VipPurchaseScene.PageRemind -> when {
            isBlack && isFemale -> ComposeR.drawable.vip_manual_black_image_remind_female
            isBlack -> ComposeR.drawable.vip_manual_black_image_remind_male
            isFemale -> ComposeR.drawable.vip_manual_image_remind_female
            else -> ComposeR.drawable.vip_manual_image_remind_male
        }

        VipPurchaseScene.PageRevokePass -> when {
            isBlack && isFemale -> ComposeR.drawable.vip_manual_black_image_revoke_pass_female
            isBlack -> ComposeR.drawable.vip_manual_black_image_revoke_pass_male
            isFemale -> ComposeR.drawable.vip_manual_image_revoke_pass_female
            else -> ComposeR.drawable.vip_manual_image_revoke_pass_male
        }

        // This scene and the next two have no gender variants, only an isBlack switch.
        VipPurchaseScene.PageHighestFilter -> when {
            isBlack -> ComposeR.drawable.vip_manual_black_image_highest_filter
            else -> ComposeR.drawable.vip_manual_image_highest_filter
        }

        VipPurchaseScene.PageFly -> when {
            isBlack -> ComposeR.drawable.vip_manual_black_image_flash
            else -> ComposeR.drawable.vip_manual_image_flash
        }

        VipPurchaseScene.PageLocation -> when {
            isBlack -> ComposeR.drawable.vip_manual_black_image_location
            else -> ComposeR.drawable.vip_manual_image_location
        }

        // This scene and the next three ignore isBlack and always use the black-named drawables.
        // They switch only on gender.
        VipPurchaseScene.PageLikedMe -> when {
            isFemale -> ComposeR.drawable.vip_manual_black_image_liked_me_female
            else -> ComposeR.drawable.vip_manual_black_image_liked_me_male
        }

        VipPurchaseScene.PageLookOnline -> when {
            isFemale -> ComposeR.drawable.vip_manual_black_image_look_online_female
            else -> ComposeR.drawable.vip_manual_black_image_look_online_male
        }

        VipPurchaseScene.PageSuperMessage -> when {
            isFemale -> ComposeR.drawable.vip_manual_black_image_super_message_female
            else -> ComposeR.drawable.vip_manual_black_image_super_message_male
        }

        VipPurchaseScene.PageRenewActive -> when {
            isFemale -> ComposeR.drawable.vip_manual_black_image_renew_active_female
            else -> ComposeR.drawable.vip_manual_black_image_renew_active_male
        }

        // A null result makes the Image below skip drawing, so these two scenes draw nothing
        // beneath their overlays.
        VipPurchaseScene.PagePrivacy,
        VipPurchaseScene.PageSticker -> null
    }

    // Built on every composition, whichever scene is active. It is used by the black
    // super-everyday frame, the liked-me frame and the black privacy frame.
    val goldBrush = Brush.horizontalGradient(
        listOf(
            colorResource(R.color.vip_purchase_avatar_gold_start),
            colorResource(R.color.vip_purchase_avatar_gold_middle),
            colorResource(R.color.vip_purchase_avatar_gold_end)
        )
    )
    // With TopStart alignment, every plain offset below is measured from the Box's top-left corner
    // unless a child sets its own align.
    Box(
        modifier = Modifier.size(176.dp, 100.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn before the base artwork so it sits behind it. This blurred 74 dp circle is paired
        // with the sharp 57 dp circle in the PageHighestFilter overlay below. isBlack = true here
        // only picks the photo_default fallback drawable, not the page styling.
        if (scene == VipPurchaseScene.PageHighestFilter && !isBlack) {
            HeroAvatar(
                avatarUrl = avatarUrl,
                gender = avatarGender,
                modifier = Modifier
                    .offset(51.5.dp, 16.5.dp)
                    .size(74.dp)
                    .clip(CircleShape),
                blurRadius = 5,
                isBlack = true
            )
        }
        // The let skips the base image entirely when artworkRes is null.
        artworkRes?.let { art ->
            Image(
                painter = painterResource(art),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
        // Scenes not listed here get only the base artwork. These are Explore, Remind, RevokePass,
        // Fly, Location, LookOnline, SuperMessage and RenewActive.
        when (scene) {
            VipPurchaseScene.PageSuperEveryday -> {
                if (isBlack) {
                    // A gold rounded square drawn behind the avatar. It uses the same -10°
                    // rotation so the two stay lined up.
                    Box(
                        modifier = Modifier
                            .offset(23.dp, 8.5.dp)
                            .size(75.dp)
                            .rotate(-10f)
                            .background(goldBrush, RoundedCornerShape(14.5.dp))
                    )
                }
                // With isBlack, the 70 dp avatar at (25.5, 11) sits inside the 75 dp gold square
                // at (23, 8.5). That gives a 2.5 dp gold edge on each side: 23+2.5 = 25.5, 8.5+2.5
                // = 11, and 75−70 = 5 = 2×2.5.
                val avatarModifier = Modifier
                    .offset(if (isBlack) 25.5.dp else 23.dp, if (isBlack) 11.dp else 17.dp)
                    .size(if (isBlack) 70.dp else 75.dp)
                    .rotate(-10f)
                // Without isBlack, a 3 dp white border is drawn and then 1.5 dp of padding is
                // added. The clip applied afterwards therefore cuts the image inside the border,
                // leaving a gap between them.
                val borderModifier = if (!isBlack) {
                    Modifier
                        .border(3.dp, colorResource(R.color.mainWhite), RoundedCornerShape(12.dp))
                        .padding(1.5.dp)
                } else {
                    Modifier
                }
                // Modifier order here is offset, size, rotate, then the optional border and
                // padding, then clip. Clipping earlier would also clip away the white border.
                HeroAvatar(
                    avatarUrl = avatarUrl,
                    gender = avatarGender,
                    modifier = avatarModifier
                        .then(borderModifier)
                        .clip(RoundedCornerShape(12.dp))
                )
                // A small badge is pinned to the bottom centre of the artwork. Its size and bottom
                // padding differ by isBlack.
                Image(
                    painter = painterResource(
                        if (isBlack) ComposeR.drawable.vip_manual_black_image_super_everyday_1
                        else ComposeR.drawable.vip_manual_image_super_everyday_1
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = if (isBlack) 9.dp else 3.dp)
                        .size(if (isBlack) 42.dp else 37.dp)
                )
            }

            VipPurchaseScene.PageExposure -> {
                if (isBlack) {
                    // A dark 68×86 dp backing at y = 5.5 dp frames the black avatar. The avatar is
                    // 62×80 dp at y = 8.5 dp, so each side shows 3 dp: (68−62)/2 = 3 and 8.5−5.5 =
                    // 3.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .offset(y = 5.5.dp)
                            .size(68.dp, 86.dp)
                            .background(
                                colorResource(R.color.vip_purchase_avatar_dark_border),
                                RoundedCornerShape(15.dp)
                            )
                    )
                }
                // The border is drawn first, then the padding, then the clip. The image is cut
                // inside a 1 dp or 1.5 dp gap within a 2 dp gold border or a 3 dp white border.
                HeroAvatar(
                    avatarUrl = avatarUrl,
                    gender = avatarGender,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = if (isBlack) 8.5.dp else 18.5.dp)
                        .size(if (isBlack) 62.dp else 71.dp, if (isBlack) 80.dp else 71.dp)
                        .border(
                            if (isBlack) 2.dp else 3.dp,
                            colorResource(if (!isBlack) R.color.mainWhite else R.color.vip_purchase_avatar_gold_start),
                            RoundedCornerShape(12.dp)
                        )
                        .padding(if (isBlack) 1.dp else 1.5.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
                // The badge is placed by an absolute offset from the top-left corner, not by
                // alignment, so it keeps its spot if the avatar moves.
                Image(
                    painter = painterResource(
                        if (isBlack) ComposeR.drawable.vip_manual_black_image_exposure_1
                        else ComposeR.drawable.vip_manual_image_exposure_1
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(if (isBlack) 93.dp else 88.5.dp, if (isBlack) 58.5.dp else 59.5.dp)
                        .size(if (isBlack) 35.dp else 37.dp)
                )
            }

            // This sharp circle is concentric with the blurred one drawn earlier. Here 60+57/2 =
            // 88.5 and 25+57/2 = 53.5, and for the blurred circle 51.5+74/2 = 88.5 and 16.5+74/2 =
            // 53.5. Both centres are at (88.5, 53.5) dp.
            VipPurchaseScene.PageHighestFilter -> {
                if (!isBlack) {
                    HeroAvatar(
                        avatarUrl = avatarUrl,
                        gender = avatarGender,
                        modifier = Modifier
                            .offset(60.dp, 25.dp)
                            .size(57.dp)
                            .clip(CircleShape),
                        isBlack = true
                    )
                }
            }

            VipPurchaseScene.PageLikedMe -> {
                // A 60 dp gold square at y = 18 dp sits behind a 56 dp avatar at y = 20 dp,
                // leaving a 2 dp gold edge on every side.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 18.dp)
                        .size(60.dp)
                        .background(goldBrush, RoundedCornerShape(14.dp))
                )
                HeroAvatar(
                    avatarUrl = avatarUrl,
                    gender = avatarGender,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 20.dp)
                        .size(56.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
                // The liked-me badge has only one drawable, whatever isBlack is.
                Image(
                    painter = painterResource(ComposeR.drawable.vip_manual_black_image_liked_me_1),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(91.dp, 52.dp)
                        .size(31.dp)
                )
            }

            VipPurchaseScene.PagePrivacy -> {
                // Without isBlack the frame uses its own two-colour gradient. With isBlack it
                // reuses the gold one.
                val privacyBrush = if (!isBlack) {
                    Brush.horizontalGradient(
                        listOf(
                            colorResource(R.color.super_like_guide_avatar_border_start),
                            colorResource(R.color.super_like_guide_avatar_border_end)
                        )
                    )
                } else {
                    goldBrush
                }
                // The 71×76 dp frame sits 3 dp above the 65×70 dp avatar and is 6 dp wider and
                // taller. That leaves a 3 dp edge on each side.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = if (isBlack) 13.dp else 14.dp)
                        .size(71.dp, 76.dp)
                        .background(privacyBrush, RoundedCornerShape(15.dp))
                )
                // This avatar is always blurred with radius 5, whether or not a URL is present.
                HeroAvatar(
                    avatarUrl = avatarUrl,
                    gender = avatarGender,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = if (isBlack) 16.dp else 17.dp)
                        .size(65.dp, 70.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    blurRadius = 5
                )
                // A cover drawable with the same size and offset as the blurred avatar is laid
                // exactly on top of it.
                Image(
                    painter = painterResource(ComposeR.drawable.window_privacy_avatar_cover_test),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = if (isBlack) 16.dp else 17.dp)
                        .size(65.dp, 70.dp)
                )
                // Starts from the bottom centre, then shifts 18 dp right and 6 dp or 7 dp up, so
                // the badge overlaps the avatar's lower-right area.
                Image(
                    painter = painterResource(
                        if (isBlack) ComposeR.drawable.vip_manual_black_image_privacy_1
                        else ComposeR.drawable.vip_pay_privacy_test
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .offset(18.dp, if (isBlack) (-7).dp else (-6).dp)
                        .size(37.dp)
                )
            }

            VipPurchaseScene.PageSticker -> {
                // The sticker frame uses its own gradient and has no isBlack variant.
                val stickerBrush = Brush.horizontalGradient(
                    listOf(
                        colorResource(R.color.vip_purchase_avatar_sticker_start),
                        colorResource(R.color.vip_purchase_avatar_sticker_end)
                    )
                )
                // The gradient fill and a 3 dp dark border share one 72×75 dp box. The 62×65 dp
                // avatar at y = 19.5 dp is inset 5 dp on each side: (72−62)/2 = 5 and 19.5−14.5 =
                // 5.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 14.5.dp)
                        .size(72.dp, 75.dp)
                        .background(stickerBrush, RoundedCornerShape(15.dp))
                        .border(
                            3.dp,
                            colorResource(R.color.vip_purchase_avatar_dark_border),
                            RoundedCornerShape(15.dp)
                        )
                )
                HeroAvatar(
                    avatarUrl = avatarUrl,
                    gender = avatarGender,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 19.5.dp)
                        .size(62.dp, 65.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
                // An absolute offset places the small badge near the frame's lower-right corner.
                Image(
                    painter = painterResource(ComposeR.drawable.vip_manual_black_image_sticker_1),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(97.5.dp, 60.5.dp)
                        .size(27.dp)
                )
            }

            else -> Unit
        }
    }
}

/**
 * Chooses one of four ways to paint the avatar. In inspection mode it shows the placeholder, using
 * a Compose blur modifier when blurRadius is above zero. With a non-empty URL it uses
 * netImagePainter. With no URL but blur requested, it loads the placeholder through Coil with
 * BlurTransformation. Otherwise it shows the plain placeholder. Every path except the inspection
 * one draws with ContentScale.Crop inside the caller's modifier.
 */
@Composable
private fun HeroAvatar(
    avatarUrl: String?,
    gender: Int,
    modifier: Modifier,
    blurRadius: Int = 0,
    isBlack: Boolean = false
) {
    // gender 1 selects the female placeholder; every other value, including 0 and negatives, falls
    // to the male one.
    val placeholder = if (gender == 1) R.drawable.photo_empty_female else R.drawable.photo_empty_male
    // In previews this branch returns before any network or Coil call. LocalContext and the
    // remember block below are never reached there.
    if (LocalInspectionMode.current) {
        Image(
            painter = painterResource(placeholder),
            contentDescription = null,
            modifier = modifier.then(if (blurRadius > 0) Modifier.blur(blurRadius.dp) else Modifier),
            contentScale = ContentScale.Crop
        )
        return
    }
    // Null and empty URLs are treated the same and skip the network path. Both remaining branches
    // work from the local placeholder.
    val painter = if (!avatarUrl.isNullOrEmpty()) {
        // The same id is passed to netImagePainter twice. Only the two PageHighestFilter circles
        // pass isBlack = true, which selects photo_default over photo_default_rect.
        val defaultRes = if (isBlack) ComposeR.drawable.photo_default else ComposeR.drawable.photo_default_rect
        netImagePainter(avatarUrl, blurRadius, defaultRes, defaultRes)
    } else if (blurRadius > 0) {
        val context = LocalContext.current
        // Blurred placeholder when there is no avatar to show
        val imageRequest = remember(context, placeholder, blurRadius) {
            ImageRequest.Builder(context)
                .data(placeholder)
                .placeholder(placeholder)
                .error(placeholder)
                .transformations(BlurTransformation(context, blurRadius))
                .build()
        }
        rememberAsyncImagePainter(model = imageRequest)
    } else {
        // With no URL and no blur, a static painter is enough, so no Coil request is made.
        painterResource(placeholder)
    }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * Used only for a non-null scene, since VipPurchaseHeroContent handles the null and compare titles
 * itself. As an exhaustive when over the enum, it must list every scene. Only PageExposure and
 * PageHighestFilter change with isBlack.
 */
@StringRes
private fun titleRes(scene: VipPurchaseScene, isBlack: Boolean) = when (scene) {
    VipPurchaseScene.PageSuperEveryday -> ComposeR.string.vip_manual_super_everyday_title
    VipPurchaseScene.PageExposure -> if (isBlack) ComposeR.string.vip_manual_black_exposure_title else ComposeR.string.vip_manual_exposure_title
    VipPurchaseScene.PageExplore -> ComposeR.string.vip_manual_explore_title
    VipPurchaseScene.PageRemind -> ComposeR.string.vip_manual_remind_title
    VipPurchaseScene.PageRevokePass -> ComposeR.string.vip_manual_revoke_pass_title
    VipPurchaseScene.PageHighestFilter -> if (isBlack) ComposeR.string.vip_manual_black_highest_filter_title else ComposeR.string.vip_manual_highest_filter_title
    VipPurchaseScene.PageFly -> ComposeR.string.vip_manual_fly_title
    VipPurchaseScene.PageLocation -> ComposeR.string.vip_manual_location_title
    VipPurchaseScene.PageLikedMe -> ComposeR.string.vip_manual_black_liked_me_title
    VipPurchaseScene.PageLookOnline -> ComposeR.string.vip_manual_black_look_online_title
    VipPurchaseScene.PageSuperMessage -> ComposeR.string.black_vip_pay_declaration_title
    VipPurchaseScene.PageRenewActive -> ComposeR.string.vip_manual_black_renew_active_title
    VipPurchaseScene.PagePrivacy -> ComposeR.string.vip_manual_privacy_title
    VipPurchaseScene.PageSticker -> ComposeR.string.vip_black_attire_title
}

/**
 * Takes no isBlack argument; VipPurchaseHeroContent substitutes the black strings for PageExposure
 * and PageHighestFilter before falling back here. Callers pass targetGenderText only for the
 * PageSuperEveryday and PageRemind strings, and no arguments for the rest.
 */
@StringRes
private fun subtitleRes(scene: VipPurchaseScene) = when (scene) {
    VipPurchaseScene.PageSuperEveryday -> ComposeR.string.vip_manual_super_everyday_subtitle
    VipPurchaseScene.PageExposure -> ComposeR.string.vip_manual_exposure_subtitle
    VipPurchaseScene.PageExplore -> ComposeR.string.vip_manual_explore_subtitle
    VipPurchaseScene.PageRemind -> ComposeR.string.vip_manual_remind_subtitle
    VipPurchaseScene.PageRevokePass -> ComposeR.string.vip_manual_revoke_pass_subtitle_172
    VipPurchaseScene.PageHighestFilter -> ComposeR.string.vip_manual_highest_filter_subtitle
    VipPurchaseScene.PageFly -> ComposeR.string.vip_manual_fly_subtitle
    VipPurchaseScene.PageLocation -> ComposeR.string.vip_manual_location_subtitle
    VipPurchaseScene.PageLikedMe -> ComposeR.string.vip_manual_black_liked_me_subtitle_female
    VipPurchaseScene.PageLookOnline -> ComposeR.string.vip_manual_black_look_online_subtitle
    VipPurchaseScene.PageSuperMessage -> ComposeR.string.vip_manual_black_super_message_subtitle
    VipPurchaseScene.PageRenewActive -> ComposeR.string.vip_manual_black_renew_active_subtitle
    VipPurchaseScene.PagePrivacy -> ComposeR.string.vip_manual_privacy_subtitle
    VipPurchaseScene.PageSticker -> ComposeR.string.vip_manual_black_sticker_subtitle
}

/**
 * Supplies the name formatted into the black compare subtitle, which is the only place it is
 * called. A null scene and PageExplore share one string. The else branch gives the same string to
 * PageLikedMe, PageLookOnline, PageSuperMessage, PageRenewActive and PageSticker.
 */
@StringRes
private fun purchaseNameRes(scene: VipPurchaseScene?) = when (scene) {
    null, VipPurchaseScene.PageExplore -> ComposeR.string.vip_purchase_explore
    VipPurchaseScene.PageSuperEveryday -> ComposeR.string.vip_purchase_super_everyday
    VipPurchaseScene.PageExposure -> ComposeR.string.vip_manual_black_exposure_title
    VipPurchaseScene.PageRemind -> ComposeR.string.vip_purchase_remind
    VipPurchaseScene.PageRevokePass -> ComposeR.string.vip_purchase_revoke_pass
    VipPurchaseScene.PageHighestFilter -> ComposeR.string.vip_purchase_help_filter
    VipPurchaseScene.PageFly -> ComposeR.string.vip_purchase_help_fly
    VipPurchaseScene.PageLocation -> ComposeR.string.vip_purchase_location
    VipPurchaseScene.PagePrivacy -> ComposeR.string.vip_purchase_privacy
    else -> ComposeR.string.vip_purchase_explore
}
