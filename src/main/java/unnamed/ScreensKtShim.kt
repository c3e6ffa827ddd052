@file:JvmName("ScreensKt")

package unnamed

// Until ScreensKt.kt (branch uimain) is in the build: the two members the dialogs call on its
// facade. Delete this file when merging uimain (its textFieldColors / swapChangedBits carry these
// JVM names).

fun resolveTextStyle(composer: g60): wi1 = wi1()

fun shuffleBits(changed: Int): Int = changed
