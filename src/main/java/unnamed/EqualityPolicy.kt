/*
 * Provides one class, selected by a byte `kind`, that answers many small interfaces with fixed
 * results, together with shared alignment, bias and preset constants, and composable functions
 * that draw a sheet text field and a drag handle. Equality checks always return false, index
 * lookups always return -1, and only `toString` depends on `kind`. Each composable opens a restart
 * group, compares its arguments against the last composition into packed change flags, and skips
 * its body only when no compared argument changed. Otherwise it resolves defaults between
 * startDefaults and endDefaults, emits its UI, and then registers a restarter holding the resolved
 * arguments so that recomposition can call it again.
 */
package unnamed

import androidx.compose.foundation.BorderModifierNodeElement

import java.time.Instant

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import org.branonor.core.Actions
import org.branonor.core.ConfigEvent
import org.branonor.core.Limits
import org.branonor.core.ListRule

/**
 * Except for `toString`, every method gives the same answer for every `kind`, so instances differ
 * only in how they print.
 */
class EqualityPolicy(
    val kind: Byte,
) : CacheParamsSource,
    KeyIndexLookup,
    ContentDrawer,
    ModifierSource,
    ValuePolicy,
    CancelHandle,
    OffsetMapper,
    StepAnimator {

    companion object {
        /**
         * Each pair is horizontal then vertical on a -1..1 scale, with -1 at the start or top and
         * 1 at the end or bottom. For example, TopEnd is (1, -1) and Center is (0, 0).
         */
        val TopStart : Alignment2D = Alignment2D(-1.0f, -1.0f)
        val TopCenter : Alignment2D = Alignment2D(0.0f, -1.0f)
        val TopEnd : Alignment2D = Alignment2D(1.0f, -1.0f)
        val CenterStart :Alignment2D = Alignment2D(-1.0f, 0.0f)
        val Center : Alignment2D = Alignment2D(0.0f, 0.0f)
        val CenterEnd : Alignment2D = Alignment2D(1.0f, 0.0f)
        val BottomStart :Alignment2D= Alignment2D(-1.0f, 1.0f)
        val BottomCenter :Alignment2D= Alignment2D(0.0f, 1.0f)
        val BottomEnd : Alignment2D =Alignment2D(1.0f, 1.0f)
        /**
         * These are one-axis versions of the same scale: vertical biases for top and center, and
         * horizontal biases for start, middle and end.
         */
        val BiasTop : BiasVertical =BiasVertical(-1.0f)
        val BiasCenter : BiasVertical =BiasVertical(0.0f)
        val BiasStart : BiasHorizontal =BiasHorizontal(-1.0f)
        val BiasMiddle : BiasHorizontal =BiasHorizontal(0.0f)
        val BiasEnd : BiasHorizontal =BiasHorizontal(1.0f)
        /**
         * These are shared preset instances, one per kind number, so callers can reuse them
         * instead of constructing new ones.
         */
        val Kind1 : EqualityPolicy = EqualityPolicy(1)
        val Kind2 : EqualityPolicy = EqualityPolicy(2)
        val Kind3 : EqualityPolicy = EqualityPolicy(3)
        val Kind4 : EqualityPolicy =EqualityPolicy(4)
        val Kind6 : Errors2 = Errors2(6)
        val Kind7 : EqualityPolicy = EqualityPolicy(7)
        val Kind8 : EqualityPolicy = EqualityPolicy(8)
        val Kind9 : EqualityPolicy = EqualityPolicy(9)
        val Kind10 : EqualityPolicy = EqualityPolicy(10)
        val Kind11 : EqualityPolicy = EqualityPolicy(11)
        val Kind12 : EqualityPolicy = EqualityPolicy(12)
        val Kind13 : EqualityPolicy = EqualityPolicy(13)
        val Kind14 : EqualityPolicy = EqualityPolicy(14)
        /**
         * getIntrinsicSize returns this single shared instance.
         */
        val DefaultSize : UnitSize = UnitSize(1.0f, 1.0f)
        val Kind15 : EqualityPolicy = EqualityPolicy(15)
        val Kind16 : EqualityPolicy = EqualityPolicy(16)
        val Kind17 : EqualityPolicy =EqualityPolicy(17)
        val Kind18 : EqualityPolicy =EqualityPolicy(18)
        val Kind19 : EqualityPolicy =EqualityPolicy(19)
        val Kind20 : EqualityPolicy =EqualityPolicy(20)
        val Kind21 : EqualityPolicy =EqualityPolicy(21)
        val Kind22 : EqualityPolicy =EqualityPolicy(22)
        val Kind23 : EqualityPolicy =EqualityPolicy(23)
        val Kind24 : EqualityPolicy =EqualityPolicy(24)
        val Kind25 : EqualityPolicy =EqualityPolicy(25)
        val Kind26 : EqualityPolicy =EqualityPolicy(26)
        val Kind27 : EqualityPolicy =EqualityPolicy(27)
        val Kind28 : EqualityPolicy =EqualityPolicy(28)
        val Kind29 : EqualityPolicy =EqualityPolicy(29)

        // The colors are built once per scheme and cached on it.
        @JvmStatic
        fun createSheetColors(scheme: AppColorScheme, composer: UiComposer): SheetColors
        {
            // A non-null cache skips the construction below entirely.
            var colors: SheetColors? = scheme.sheetColorsCache

            // The group is opened and closed on both the cached and uncached paths, so the
            // composer sees the same group structure on every call.
            composer.startGroup(1540400102)
            if (colors == null) {
                // Selection colors are read from the composition only while the object is being
                // built. A scheme that already has cached colors keeps them even if
                // SelectionLocals.colors later changes.
                colors = SheetColors(
                    ColorTokens.resolve(scheme, 18), ColorTokens.resolve(scheme, 18), UiColor.withAlpha(0.38f, ColorTokens.resolve(scheme, 18)), ColorTokens.resolve(scheme, 18),
                    UiColor.UNSET, UiColor.UNSET, UiColor.UNSET, UiColor.UNSET, ColorTokens.resolve(scheme, 26), ColorTokens.resolve(scheme, 2),
                    composer.consume(SelectionLocals.colors) as SelectionColors, ColorTokens.resolve(scheme, 26), ColorTokens.resolve(scheme, 24),
                    UiColor.withAlpha(0.12f, ColorTokens.resolve(scheme, 18)), ColorTokens.resolve(scheme, 2), ColorTokens.resolve(scheme, 19), ColorTokens.resolve(scheme, 19),
                    UiColor.withAlpha(0.38f, ColorTokens.resolve(scheme, 18)), ColorTokens.resolve(scheme, 19), ColorTokens.resolve(scheme, 19), ColorTokens.resolve(scheme, 19),
                    UiColor.withAlpha(0.38f, ColorTokens.resolve(scheme, 18)), ColorTokens.resolve(scheme, 2), ColorTokens.resolve(scheme, 26), ColorTokens.resolve(scheme, 19),
                    UiColor.withAlpha(0.38f, ColorTokens.resolve(scheme, 18)), ColorTokens.resolve(scheme, 2), ColorTokens.resolve(scheme, 19), ColorTokens.resolve(scheme, 19),
                    UiColor.withAlpha(0.38f, ColorTokens.resolve(scheme, 18)), ColorTokens.resolve(scheme, 19), ColorTokens.resolve(scheme, 19), ColorTokens.resolve(scheme, 19),
                    UiColor.withAlpha(0.38f, ColorTokens.resolve(scheme, 18)), ColorTokens.resolve(scheme, 2), ColorTokens.resolve(scheme, 19), ColorTokens.resolve(scheme, 19),
                    UiColor.withAlpha(0.38f, ColorTokens.resolve(scheme, 19)), ColorTokens.resolve(scheme, 19), ColorTokens.resolve(scheme, 19), ColorTokens.resolve(scheme, 19),
                    UiColor.withAlpha(0.38f, ColorTokens.resolve(scheme, 19)), ColorTokens.resolve(scheme, 19)
                )
                scheme.sheetColorsCache = colors
            }
            // This closes the group opened before the cache check.
            composer.endGroup(false)
            return colors
        }
    }

    override fun getIntrinsicSize(): SizeInfo = DefaultSize

    override fun getUnspecifiedSize(): Long =9205357640488583168L

    /**
     * Returns false even when `a` and `b` are the same reference, so every comparison through this
     * policy reports a difference.
     */
    override fun isSameValue(
        a: Any?,
        b: Any?
    ): Boolean = false

    override fun cancel() = Unit

    override fun reset()= Unit

    /**
     * Returns -1 for any item, including null, so every lookup reports that the item was not
     * found.
     */
    override fun indexOfItem(item: Any?): Int =-1

    /**
     * Draws only the existing content and adds no background of its own.
     */
    override fun drawBackground(target: ContentDrawTarget)= target.drawContent()

    override fun clearItems(items: ClearableItems)= items.clear()

    override fun getLayoutDirection(): LayoutDir = LayoutDir.Ltr

    override fun  isSupported(): Boolean = false

    /**
     * Converts the packed [offset] from the transform's source space to its target space.
     */
    override fun  measureOffset(offset: Long, index: Int, source: OffsetSource): Long {
        // The transform is cast without a check, so a source whose transform is of another type
        // throws ClassCastException here.
        val transform: OffsetTransform = source.transform as OffsetTransform
        // The converted value is wrapped in PackedOffset and its packed Long is read straight back
        // out.
        return PackedOffset(transform.convert(transform.fromSpace, offset, transform.toSpace)).packed
    }

    override fun  getEmptyState(): UiModifier
    {
        return  BaseModifier.instance
    }

    override fun animateTo(target: Long, current: ScrollStep, completion: StepContinuation): Any? {
        // A new step is created for each call, sharing the owner of `current`, and the
        // continuation lets it resume the caller.
        val step: ScrollStep = ScrollStep(current.owner, completion)
        step.target = target
        val unit = Unit
        val result = step.run(unit)
        // If the step suspends, the COROUTINE_SUSPENDED marker is passed up so the caller suspends
        // too. Otherwise the call completes with Unit.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return unit
    }

    /**
     * Like isSameValue, this never treats two values as equivalent.
     */
    override fun areEquivalent(a: Any?, b: Any?): Boolean =
        false

    fun drawSheetSurface(
        enabled: Boolean,
        interactionSource: InteractionTracker,
        modifier: UiModifier,
        colors: SheetColors,
        shape: OutlineShape,
        focusedBorderThickness: Float,
        unfocusedBorderThickness: Float,
        composer: UiComposer,
        changed: Int,
        defaults: Int
    ) {
        var focusedThickness = focusedBorderThickness
        var unfocusedThickness = unfocusedBorderThickness
        // This group is always closed by endRestartGroup at the end, whether the body runs or is
        // skipped.
        composer.startRestartGroup(1035477640)
        // change flags, two bits per parameter
        var dirty = (if (composer.changedBoolean(enabled)) 4 else 2) or changed or
            (if (composer.changedBoolean(false)) 32 else 16) or
            (if (composer.changed(interactionSource)) 256 else 128)
        // Bit 8 of `defaults` marks the modifier as omitted. In that case both bits of its slot
        // (0xc00) are set and the modifier is not compared. If the caller already supplied bits
        // for that slot in `changed`, the comparison is skipped as well.
        val modifierDefault = defaults and 8
        var currentModifier: UiModifier
        if (modifierDefault != 0) {
            dirty = dirty or 0xc00
            currentModifier = modifier
        } else if ((changed and 0xc00) == 0) {
            currentModifier = modifier
            dirty = dirty or (if (composer.changed(modifier)) 2048 else 1024)
        } else {
            currentModifier = modifier
        }
        var dirtyAll = dirty or (if (composer.changed(colors)) 16384 else 8192) or
            (if (composer.changed(shape)) 131072 else 65536)
        // Each thickness is compared only when `changed` carries nothing for its slot. A defaulted
        // thickness (bit 0x40 or 0x80) is recorded as unchanged without a comparison.
        if ((0x180000 and changed) == 0) {
            dirtyAll = dirtyAll or
                (if ((defaults and 0x40) == 0 && composer.changedFloat(focusedThickness)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirtyAll = dirtyAll or
                (if ((defaults and 0x80) == 0 && composer.changedFloat(unfocusedThickness)) 8388608 else 4194304)
        }
        // The mask keeps bit 0 and the lower bit of each slot (2, 16, 128, … 33554432). The test
        // passes only when bit 0 is clear and every one of those lower bits is set, meaning each
        // slot reported no change, and the composer also allows skipping.
        if ((0x2492493 and dirtyAll) == 38347922 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startDefaults()
            // On a restart whose defaults are still valid, the values passed in are kept. The slot
            // bits of defaulted thicknesses are cleared: 0x380000 covers slot 6, and 0xfe3fffff
            // keeps everything except bits 22–24.
            if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd()
                if ((defaults and 0x40) != 0) {
                    dirtyAll = dirtyAll and 0x380000.inv()
                }
                dirtyAll = if ((defaults and 0x80) != 0) dirtyAll and 0xfe3fffff.toInt() else dirtyAll
            } else {
                // On a fresh pass, omitted arguments take their defaults: the base modifier, 2.0
                // for the focused thickness and 1.0 for the unfocused thickness.
                if (modifierDefault != 0) {
                    currentModifier = BaseModifier.instance
                }
                if ((defaults and 0x40) != 0) {
                    dirtyAll = dirtyAll and 0x380000.inv()
                    focusedThickness = 2.0f
                }
                if ((defaults and 0x80) != 0) {
                    dirtyAll = dirtyAll and 0xfe3fffff.toInt()
                    unfocusedThickness = 1.0f
                }
            }
            composer.endDefaults()

            // Shifting right by 6 moves the interaction source's change bits into the first slot
            // that collectFocused reads.
            val booleanValue = FocusTracking.collectFocused(interactionSource, composer, dirtyAll shr 6 and 0xe).value as Boolean
            val defaultThickness = SheetFieldDefaults.borderThickness

            // Disabled takes priority over focus. For example, with enabled true and focused
            // false, the unfocused border color is chosen.
            val n: Long = if (!enabled) colors.disabledBorderColor else if (booleanValue) colors.focusedBorderColor else colors.unfocusedBorderColor

            val gf: ValueState
            // The two branches use different group keys, so their remembered state is kept apart.
            // Toggling `enabled` discards one branch's state and starts the other's.
            if (enabled) {
                composer.startGroup(1023053998)
                gf = ColorAnimations.animateColor(n, AnimationSpecs.tween(150, 6, null), composer)
                composer.endGroup(false)
            } else {
                composer.startGroup(1023165505)
                gf = StateUtils.rememberUpdated(UiColor(n), composer)
                composer.endGroup(false)
            }

            val gf3: ValueState
            if (enabled) {
                composer.startGroup(1023269417)
                // With default thicknesses, gaining focus animates the width from 1.0 to 2.0 over
                // the 150-unit tween.
                val lx0 = if (booleanValue) focusedThickness else unfocusedThickness
                val tm = AnimationSpecs.tween(150, 6, null)
                val defaultConverter = ValueAnimations.defaultConverter
                gf3 = ValueAnimations.animateValue(DpValue(lx0), DpConverters.converter, tm, null, "DpAnimation", composer, 384, 8)
                composer.endGroup(false)
            } else {
                composer.startGroup(1023478388)
                // A disabled field always uses the unfocused thickness and does not animate.
                gf3 = StateUtils.rememberUpdated(DpValue(unfocusedThickness), composer)
                composer.endGroup(false)
            }

            // The stroke is rebuilt from the current animated width and color, and is held so that
            // the latest value is read below.
            val gf2: ValueState = StateUtils.rememberUpdated(
                ComposeHelpers.borderStroke((gf3.value as DpValue).dp, (gf.value as UiColor).value),
                composer
            )
            // The container color is animated whether or not the field is enabled, using the same
            // disabled, then focused, then unfocused order as the border.
            val gf5: ValueState = ColorAnimations.animateColor(
                if (!enabled) colors.disabledContainerColor else if (booleanValue) colors.focusedContainerColor else colors.unfocusedContainerColor,
                AnimationSpecs.tween(150, 6, null),
                composer
            )
            val stroke = gf2.value as StrokeSpec
            val strokeWidth = stroke.width
            val strokeBrush: PaintBrush = stroke.brush
            // The border is appended after the caller's modifier, using the stroke's width and
            // brush and the given shape.
            val uo2 = currentModifier.then(BorderModifierNodeElement(strokeWidth, strokeBrush, shape))

            // A getter for gf5's value is passed instead of the current color, so the color is
            // fetched whenever the supplier is invoked rather than captured here.
            val getter = PropertyGetter(gf5, ValueState::class.java, "value", "getValue()Ljava/lang/Object;", 0, 2)
            val supplier: ColorSupplier = ColorSupplier(getter)
            BoxLayout.box(androidx.compose.ui.draw.a.b(uo2, DrawBlock(shape, supplier, 26)), composer, 0)
        }
        // A null scope means there is no restarter to register. Otherwise the restarter stores the
        // resolved modifier and thicknesses together with the original `changed` and `defaults`
        // flags.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = SurfaceRestarter(
                this, enabled, interactionSource, currentModifier, colors, shape,
                focusedThickness, unfocusedThickness, changed, defaults
            )
        }
    }

   fun drawSheetContent(
       s1: String,
       innerField: InnerFieldSlot,
       z1: Boolean,
       z2: Boolean,
       transformation: TextTransform,
       interactionSource: InteractionTracker,
       label: ComposableSlot,
       wi: SheetColors,
       padding: EdgePadding,
       container: ComposableSlot,
       composer: UiComposer,
       i: Int,
   ) {
       composer.startRestartGroup(-350442135)
       var dirty: Int
       // Each argument is compared only when `i` carries nothing for its slot. A change sets the
       // higher value of the slot (4, 32, 256, …) and no change sets the lower value (2, 16, 128,
       // …).
       if ((i and 6) == 0) {
           dirty = (if (composer.changed(s1)) 4 else 2) or i
       } else {
           dirty = i
       }
       val flag32 = 32
       if ((i and 0x30) == 0) {
           dirty = dirty or (if (composer.changedInstance(innerField)) 32 else 16)
       }
       val flag128 = 128
       if ((i and 0x180) == 0) {
           dirty = dirty or (if (composer.changedBoolean(z1)) 256 else 128)
       }
       val flag1024 = 1024
       if ((i and 0xc00) == 0) {
           dirty = dirty or (if (composer.changedBoolean(z2)) 2048 else 1024)
       }
       val flag8192 = 8192
       if ((i and 0x6000) == 0) {
           dirty = dirty or (if (composer.changed(transformation)) 16384 else 8192)
       }
       if ((i and 0x30000) == 0) {
           dirty = dirty or (if (composer.changed(interactionSource)) 131072 else 65536)
       }
       if ((i and 0x180000) == 0) {
           dirty = dirty or (if (composer.changedBoolean(false)) 1048576 else 524288)
       }
       if ((i and 0xc00000) == 0) {
           dirty = dirty or (if (composer.changedInstance(label)) 8388608 else 4194304)
       }
       if ((i and 0x6000000) == 0) {
           dirty = dirty or (if (composer.changedInstance(null)) 67108864 else 33554432)
       }
       if ((i and 0x30000000) == 0) {
           dirty = dirty or (if (composer.changedInstance(null)) 536870912 else 268435456)
       }
       // A second flag word covers the remaining slots. Only `wi` is really compared there. The
       // first condition is negated, yet it still yields 16 for no change and 32 for a change.
       val dirtyExtra = 0xd80000 or (if (composer.changedInstance(null)) 4 else 2) or
           (if (!composer.changedInstance(null)) 16 else flag32) or
           (if (composer.changedInstance(null)) 256 else flag128) or
           (if (composer.changedInstance(null)) 2048 else flag1024) or
           (if (composer.changed(wi)) 16384 else flag8192) or 0x10000
       val currentPadding: EdgePadding
       // The body is skipped only when both flag words match their all-unchanged patterns
       // (0x12492492 and 0x492492 under their masks) and the composer allows skipping.
       if ((0x12492493 and dirty) == 306783378 && (dirtyExtra and 0x492493) == 4793490 && composer.isSkipping()) {
           composer.skipToGroupEnd()
           currentPadding = padding
       } else {
           composer.startDefaults()
           val extra: Int
           // A valid restart keeps the given padding. A fresh pass replaces it with the border
           // thickness on all four sides. Both paths clear the padding slot, bits 16–18, in the
           // second flag word.
           if ((i and 1) != 0 && !composer.isDefaultsInvalid()) {
               composer.skipToGroupEnd()
               extra = dirtyExtra and 0x70000.inv()
               currentPadding = padding
           } else {
               val thickness = SheetFieldDefaults.borderThickness
               currentPadding = EdgePadding(thickness, thickness, thickness, thickness)
               extra = dirtyExtra and 0x70000.inv()
           }
           composer.endDefaults()
           // These shifts move each source slot into the position used for its argument in
           // decorationBox. For example, (dirty shl 3) and 0x70 lifts bits 1–3 to bits 4–6. Note
           // that z2 is passed before z1.
           val shiftedLeft = dirty shl 3
           val shiftedRight = dirty shr 3
           val shiftedRight9 = dirty shr 9
           val extraShifted = extra shl 21
           SheetFieldDefaults.decorationBox(
               s1, innerField, transformation, label, z2, z1, interactionSource, currentPadding, wi, container, composer,
               (shiftedLeft and 0x70) or 6 or (shiftedLeft and 0x380) or (shiftedRight and 0x1c00) or
                   (shiftedRight9 and 0xe000) or (shiftedRight9 and 0x70000) or (shiftedRight9 and 0x380000) or
                   (extraShifted and 0x1c00000) or (extraShifted and 0xe000000) or (extraShifted and 0x70000000),
               ((extra shr 9) and 0xe) or ((dirty shr 6) and 0x70) or (dirty and 0x380) or (shiftedRight9 and 0x1c00) or
                   (shiftedRight and 0xe000) or ((extra shl 6) and 0x380000) or 0xc00000
           )
       }
       // On restart, the stored padding is the resolved value, not necessarily the one originally
       // passed.
       val scope = composer.endRestartGroup()
       if (scope != null) {
           scope.updateBlock = ContentRestarter(
               this, s1, innerField, z1, z2, transformation, interactionSource, label, wi, currentPadding, container, i
           )
       }
   }

   fun drawDragHandle(
       modifier: UiModifier,
       f: Float,
       f2: Float,
       shape: CornerShape,
       l: Long,
       composer: UiComposer,
       i: Int
   ) {
       var f: Float = f
       var f2: Float = f2
       var l1: Long = l
       composer.startRestartGroup(-1364277227)
       val uo1: UiModifier
       val handleShape: CornerShape
       // OR-ing with 0x25b6 always sets bits 1, 4, 7, 10 and 13. The comparison against 0x2492
       // therefore passes only when bit 0 of `i` is clear, and no argument is compared at all.
       if (((i or 0x25b6) and 0x2493) == 9362 && composer.isSkipping()) {
           composer.skipToGroupEnd()
           uo1 = modifier
           handleShape = shape
       } else {
           composer.startDefaults()
           if ((i and 1) != 0 && !composer.isDefaultsInvalid()) {
               composer.skipToGroupEnd()
               uo1 = modifier
               handleShape = shape
           } else {
               // On a fresh pass every argument is replaced by its default, whatever the caller
               // passed: the theme's handle shape, color token 19, the base modifier, 32.0 and
               // 4.0.
               handleShape = (composer.consume(ShapeLocals.shapes) as ShapeSet).handleShape
               l1 = ColorTokens.current(19, composer)
               uo1 = BaseModifier.instance
               f = 32.0f
               f2 = 4.0f
           }
           composer.endDefaults()
           val s = StringResources.stringResource(org.branonor.app.R.string.m3c_bottom_sheet_drag_handle_description, composer)
           val a = DefaultSpecs.standard
           val uo2 = androidx.compose.foundation.layout.b.f(uo1, 0.0f, 22.0f, 1)
           // The semantics block is rebuilt only when the description string changes or nothing
           // has been remembered yet, as shown by the EMPTY sentinel.
           val descriptionChanged = composer.changed(s)
           var o: Any? = composer.rememberedValue()
           if (descriptionChanged || o === ComposerSentinels.EMPTY) {
               o = SemanticsBlock(s, 1)
               composer.updateRememberedValue(o)
           }
           // The handle is drawn as a surface in color `l1`, with its content lambda built from
           // the resolved `f` and `f2`.
           SurfaceLayout.surface(
               Semantics.semantics(uo2, false, (o as SemanticsConfigurer)),
               handleShape,
               l1,
               0L,
               0.0f,
               null,
               ComposeHelpers.composableLambda(-1039573072, HandleContent(f, f2), composer),
               composer,
               12582912,
               120
           )
       }
       val scope = composer.endRestartGroup()
       if (scope != null) {
           // The restarter captures the resolved values, so later restarts reuse the defaults
           // chosen on the first pass.
           scope.updateBlock = HandleRestarter(this, uo1, f, f2, handleShape, l1, i)
       }
   }
    override fun  toString(): String {
        // Only kind 25 has a custom name. Every other kind falls back to the default Object
        // representation.
        return when (this.kind.toInt()) {
            25-> "NeverEqualPolicy"
            else-> super.toString()
        }
    }

}
