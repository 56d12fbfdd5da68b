package app.bridge

/** The role that BridgeHandler takes on: a handler that works a shared route queue. */
interface CoworkHandler
