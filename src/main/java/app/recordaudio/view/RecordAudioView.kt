package app.recordaudio.view

/** The view of RecordAudioPresenter: the recording page (RecordAudioActivity). */
interface RecordAudioView
