package v2

/** The signal models under the package the Kotlin code imports them from (one class each). */
typealias TradeSignalDetail = signal.TradeSignalDetail
typealias SignalQuery = signal.SignalQuery
