package app.pelnovel

import com.zendator.galnoto.base.mvi.MviEffect

// One-shot effects of the PelnoVel (LorroRo) list page, sent by LorroRoViewModel and handled in
// LorroRoRoute.

data object CheckInHelpEffect : MviEffect

data object OpenLoginEffect : MviEffect

data object OpenCertificationEffect : MviEffect

data object OpenRulesEffect : MviEffect

data object OpenMyPageEffect : MviEffect

data object ShowRegistrationEffect : MviEffect
