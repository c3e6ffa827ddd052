/*
 * Records how one press ended and forwards its Density members to densityDelegate. settle() takes
 * the mutex and clears both flags, then fail() or recover() sets one flag and releases it, and
 * awaitIdle() waits on the mutex while neither flag is set before reporting busy.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

public class FlingController(@JvmField public val densityDelegate: Density) : Density {
   @JvmField
   public var busy: Boolean = false

   @JvmField
   public var settling: Boolean = false

   @JvmField
   public val mutex: Mutex = Mutex()

   public override val fontScale: Float
      get() {
         return this.densityDelegate.fontScale;
      }

   public override val density: Float
      get() {
         return this.densityDelegate.density;
      }


   /**
    * Suspends while an earlier press still holds the mutex.
    */
   public suspend fun settle() {
      this.mutex.lock();
      this.busy = false;
      this.settling = false;
   }

   /** The press was cancelled: awaitIdle returns false. */
   public fun fail() {
      this.settling = true;
      this.mutex.unlock(null);
   }

   /** The pointer was released: awaitIdle returns true. */
   public fun recover() {
      this.busy = true;
      this.mutex.unlock(null);
   }

   public suspend fun awaitIdle(): Boolean {
      if (!this.busy && !this.settling) {
         // Locking and then unlocking only waits for the release, without keeping the mutex from
         // the next settle().
         this.mutex.lock();
         this.mutex.unlock(null);
      }

      return this.busy;
   }

   public override fun textUnitToPx(value: Long): Float {
      return this.densityDelegate.textUnitToPx(value);
   }

   public override fun roundToPx(dp: Float): Int {
      return this.densityDelegate.roundToPx(dp);
   }

   public override fun dpSizeToSize(size: Long): Long {
      return this.densityDelegate.dpSizeToSize(size);
   }

   public override fun textUnitToDp(value: Long): Float {
      return this.densityDelegate.textUnitToDp(value);
   }

   public override fun dpToSp(dp: Float): Long {
      return this.densityDelegate.dpToSp(dp);
   }

   public override fun intToDp(value: Int): Float {
      return this.densityDelegate.intToDp(value);
   }

   public override fun floatToDp(value: Float): Float {
      return this.densityDelegate.floatToDp(value);
   }

   public override fun floatToSp(value: Float): Long {
      return this.densityDelegate.floatToSp(value);
   }

   public override fun sizeToDpSize(size: Long): Long {
      return this.densityDelegate.sizeToDpSize(size);
   }

   public override fun dpToPx(dp: Float): Float {
      return this.densityDelegate.dpToPx(dp);
   }
}
