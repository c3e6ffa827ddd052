/*
 * Hands frame times to suspended callers in one of three modes fixed by the constructor, with kind
 * deciding how target and state are cast. Mode 0 joins a UiDispatcher's queue when it drives the
 * same Choreographer, or else posts to the Choreographer directly. Mode 1 adds the caller to a
 * shared BroadcastClockState and calls onNewAwaiters for the first awaiter of a batch. Mode 2
 * waits on a Latch and then forwards to the wrapped dispatcher.
 */
package unnamed

import android.view.Choreographer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// kind 0: frames from a Choreographer, 1: broadcast to awaiters, 2: waits on a latch, then delegates.
public class FrameDispatcher : ContextElement {
   /**
    * awaitFrame treats every value other than 0 and 1 like 2.
    */
   @JvmField
   public val kind: Byte
   @JvmField
   public val target: Any
   @JvmField
   public val state: Any

   public constructor(inner: FrameDispatcher) {
      kind = 2;
      target = inner;
      state = Latch();
   }

   public constructor(choreographer: Choreographer, dispatcher: UiDispatcher) {
      kind = 0;
      target = choreographer;
      state = dispatcher;
   }

   public constructor(onNewAwaiters: () -> Unit) {
      kind = 1;
      target = onNewAwaiters;
      state = BroadcastClockState();
   }

   /**
    * Casts only fit kind 1. The failure check, the counter update and the list add all happen
    * under clockState.lock, so a failure cannot be recorded between them.
    */
   private suspend fun <R> enqueueAndRun(onFrame: (Long) -> R): R = suspendCancellableCoroutine { continuation ->
      val clockState = state as BroadcastClockState;
      val awaiter = FrameAwaiter();
      awaiter.continuation = continuation;
      awaiter.onFrame = onFrame;
      @Suppress("UNCHECKED_CAST")
      val onNewAwaiters = target as () -> Unit;
      val generation = IntBox();
      // Stays -1 when the clock has already failed, since no awaiter is queued.
      generation.value = -1;
      var failed = false;
      var firstAwaiter = false;
      synchronized(clockState.lock) {
         val cause = clockState.failureCause as Throwable?;
         if (cause != null) {
            awaiter.continuation?.resumeWithException(cause);
            failed = true;
         } else {
            // Low 27 bits count the awaiters, the next 4 bits hold the generation.
            val counter: AtomicInteger = clockState.awaiterCount as AtomicCounter;
            var current: Int;
            var next: Int;
            do {
               current = counter.get();
               next = current + 1;
            } while (!counter.compareAndSet(current, next));

            // Example: generation 3 with no awaiters is 0x18000000. The increment gives
            // 0x18000001, whose low bits equal 1, so this is the first awaiter, in generation 3.
            firstAwaiter = (0x7ffffff and next) == 1;
            generation.value = (next ushr 27) and 0xf;
            (clockState.awaiters as AwaiterList).add(awaiter);
         }
      }

      val handle: Any;
      if (failed) {
         handle = ClockConstants.failedHandle;
      } else {
         if (firstAwaiter) {
            // A throw from onNewAwaiters fails the whole clock: every queued awaiter, this one
            // included, resumes with that exception.
            try {
               onNewAwaiters();
            } catch (e: Throwable) {
               synchronized(clockState.lock) {
                  // Only the first failure is stored; later throws are dropped.
                  if (clockState.failureCause as Throwable? == null) {
                     clockState.failureCause = e;
                     val awaiters = clockState.awaiters as AwaiterList;
                     val content = awaiters.content;
                     val size: Int = awaiters.size;

                     for (index in 0 until size) {
                        val pending = (content[index] as FrameAwaiter).continuation;
                        pending?.resumeWithException(e);
                     }

                     (clockState.awaiters as AwaiterList).clear();
                     val counter: AtomicInteger = clockState.awaiterCount as AtomicCounter;
                     var current: Int;

                     // Reset the count and advance the generation.
                     do {
                        // Example: 0x18000002 (generation 3, two awaiters) becomes 4 shl 27, which
                        // is 0x20000000; generation 15 wraps to 0.
                        current = counter.get();
                     } while (!counter.compareAndSet(current, ((((current ushr 27) and 0xf) + 1) and 0xf) shl 27));
                  }
               }
            }
         }

         handle = DisposableAction(AwaiterRemoval(awaiter, clockState, generation, 0.toByte()));
      }

      // On the failure path the handle is ClockConstants.failedHandle, because nothing was added
      // to the list.
      continuation.invokeOnCancellation(DisposeOnCancel(handle, 2.toByte()));
   }

   public suspend fun <R> awaitFrame(onFrame: (Long) -> R): R {
      when (kind.toInt()) {
         0 -> {
            val dispatcher = state as UiDispatcher;
            return suspendCancellableCoroutine { continuation ->
               val callback = ContinuationFrameCallback(continuation, this, onFrame);
               // Sharing the UiDispatcher's queue lets one posted frameCallback serve every
               // pending callback; frameScheduled keeps it from being posted again while it is
               // set.
               if (dispatcher.choreographer == target as Choreographer) {
                  synchronized(dispatcher.lock) {
                     dispatcher.pendingFrameCallbacks.add(callback);
                     if (!dispatcher.frameScheduled) {
                        dispatcher.frameScheduled = true;
                        dispatcher.choreographer.postFrameCallback(dispatcher.frameCallback);
                     }
                  }

                  continuation.invokeOnCancellation(CancellationCallback(dispatcher, callback, 5.toByte()));
               } else {
                  (target as Choreographer).postFrameCallback(callback);
                  // Here cancellation is tied to this dispatcher rather than to the UiDispatcher,
                  // matching where the callback was posted.
                  continuation.invokeOnCancellation(CancellationCallback(this, callback, 6.toByte()));
               }
            };
         }
         1 -> return enqueueAndRun(onFrame);
         else -> {
            val latch = state as Latch;
            val open: Boolean = synchronized(latch.lock) {
               latch.isOpen
            };

            // An open latch skips the wait; the check and the add take the same lock.
            if (!open) {
               suspendCancellableCoroutine<Unit> { continuation ->
                  synchronized(latch.lock) {
                     latch.awaiters.add(continuation);
                  }

                  continuation.invokeOnCancellation(RemoveAwaiterHandler(latch, continuation, 1.toByte()));
               };
            }

            // Reached at once if the latch was open, or after the latch resumes the caller; the
            // inner dispatcher supplies the frame.
            return (target as FrameDispatcher).awaitFrame(onFrame);
         }
      }
   }

   public override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R {
      // A single element folds by applying operation once to itself.
      return operation(initial, this);
   }

   public override operator fun get(key: ContextKey): ContextElement? {
      return ContextElements.get(this, key);
   }

   public override val key: ContextKey
      get() {
         return ClockConstants.frameClockKey;
      }


   public override fun minusKey(key: ContextKey): ContextSet {
      return ContextElements.minusKey(this, key);
   }

   public override fun plus(context: ContextSet): ContextSet {
      return ContextElements.plus(this, context);
   }
}
