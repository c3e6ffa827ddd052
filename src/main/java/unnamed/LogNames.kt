/*
 * Makes Logger and LogStore two names for the same AppLog type.
 */
package unnamed

/** The names BotStarter and WalletBalanceLoop give AppLog. */
typealias Logger = AppLog
typealias LogStore = AppLog
