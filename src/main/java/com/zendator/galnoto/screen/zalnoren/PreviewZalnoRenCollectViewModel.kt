package com.zendator.galnoto.screen.zalnoren

/**
 * Adds no overrides and behaves exactly as ZalnoRenCollectViewModel.
 */
class PreviewZalnoRenCollectViewModel : ZalnoRenCollectViewModel()
