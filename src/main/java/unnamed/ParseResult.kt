/*
 * Carries the outcome of a config parse: ParseSuccess with the ConfigEvent, or ParseError with a
 * reason.
 */
package unnamed

import org.branonor.core.ConfigEvent

/** What ConfigEventParser.parse makes of a config's JSON. */
sealed class ParseResult

class ParseSuccess(@JvmField val config: ConfigEvent) : ParseResult()

class ParseError(@JvmField val reason: String) : ParseResult()
