/*
 * Drives a frame-based animation from Choreographer callbacks. Each doFrame reposts itself, turns
 * elapsed nanoseconds into frames with o(), and moves the current frame e_3 down when speed is
 * negative and up otherwise. At the end of a pass it stops, jumps back to the starting end, or
 * flips direction in REVERSE mode. Limits g and h hold Integer.MIN_VALUE and Integer.MAX_VALUE
 * sentinels until set, and k() and l() then fall back to the composition's d() and e(); q() throws
 * if a step leaves g..h.
 */
package com.airbnb.lottie.d;

import android.animation.ValueAnimator;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.Choreographer;

import com.airbnb.lottie.LottieComposition;

public class c extends a implements Choreographer.FrameCallback {

  @Nullable private LottieComposition i;
  /**
   * Playback speed; a negative value means backward playback (see p()), and its magnitude divides
   * o().
   */
  private float b = 1f;
  /**
   * Toggled at each REVERSE-mode repeat to record a backward pass; setRepeatMode uses it to undo
   * the speed flip.
   */
  private boolean c = false;
  private long d = 0;
  private float e_3 = 0f;
  private int f = 0;
  private float g = Integer.MIN_VALUE;
  private float h = Integer.MAX_VALUE;

  @VisibleForTesting protected boolean a = false;

  @Override public Object getAnimatedValue() {
    return d();
  }

  @Override @FloatRange(from = 0f, to = 1f) public float getAnimatedFraction() {
    if (i == null) {
      return 0;
    }
    if (p()) {
      // Backward playback counts progress from the max end: with min 0, max 100 and frame 25, the
      // result is 0.75.
      return (l() - e_3) / (l() - k());
    } else {
      return (e_3 - k()) / (l() - k());
    }
  }

  @FloatRange(from = 0f, to = 1f) public float d() {
    if (i == null) {
      return 0;
    }
    return (e_3 - i.d()) / (i.e() - i.d());
  }

  @Override public long getDuration() {
    return i == null ? 0 : (long) i.c();
  }

  public float e() {
    return e_3;
  }

  @Override public boolean isRunning() {
    return a;
  }

  @Override public void doFrame(long frameTimeNanos) {
    m();

    if (i == null || !isRunning()) {
      return;
    }

    long now = System.nanoTime();
    // Elapsed nanoseconds over nanoseconds per frame; if i.f() returns 60 and speed is 1, o() is
    // about 16.7 million, so 33 ms advances about 2 frames.
    float dFrames = (now - d) / o();
    e_3 += p() ? -dFrames : dFrames;
    boolean ended = !e.c(e_3, k(), l());
    e_3 = e.b(e_3, k(), l());
    d = now;
    c();

    if (ended) {
      // Once a finite repeat count is reached, the frame is pinned to the end it was heading for
      // and the callback removed.
      if (getRepeatCount() != ValueAnimator.INFINITE && f >= getRepeatCount()) {
        e_3 = p() ? k() : l();
        n();
        b(p());
      } else {
        a();
        f++;
        if (getRepeatMode() == ValueAnimator.REVERSE) {
          c = !c;
          g();
        } else {
          e_3 = p() ? l() : k();
        }
        d = now;
      }
    }
    q();
  }

  private float o() {
    if (i == null) return Float.MAX_VALUE;
    // A speed of 0 makes this Infinity, so doFrame then advances by 0 frames.
    return 1000000000f / i.f() / Math.abs(b);
  }

  public void f() {
    i = null;
    g = Integer.MIN_VALUE;
    h = Integer.MAX_VALUE;
  }

  public void a(LottieComposition composition) {
    boolean isNewComposition = this.i == null;
    this.i = composition;
    if (isNewComposition) {
      // With no composition set before, earlier limits are kept but narrowed to the new d() and
      // e(); a replacement composition resets them to its d() and e().
      a((int) Math.max(g, composition.d()),
          (int) Math.min(h, composition.e()));
    } else {
      a((int) composition.d(), (int) composition.e());
    }
    a((int) e_3);
    d = System.nanoTime();
  }

  public void a(int frame) {
    if (this.e_3 == frame) {
      return;
    }
    this.e_3 = e.b((float) frame, k(), l());
    d = System.nanoTime();
    c();
  }

  public void b(int minFrame) {
    a(minFrame, (int) h);
  }

  public void c(int maxFrame) {
    a((int) g, maxFrame);
  }

  public void a(int minFrame, int maxFrame) {
    // -Float.MAX_VALUE is the most negative float, so no composition means no lower bound.
    float minLimitFrame = i == null ? -Float.MAX_VALUE : i.d();
    float maxLimitFrame = i == null ? Float.MAX_VALUE : i.e();
    g = e.b((float) minFrame, minLimitFrame, maxLimitFrame);
    h = e.b((float) maxFrame, minLimitFrame, maxLimitFrame);
    a((int) e.b(e_3, (float) minFrame, (float) maxFrame));
  }

  public void g() {
    a(-h());
  }

  public void a(float speed) {
    this.b = speed;
  }

  public float h() {
    return b;
  }

  @Override public void setRepeatMode(int mode) {
    super.setRepeatMode(mode);
    if (mode != ValueAnimator.REVERSE && c) {
      c = false;
      g();
    }
  }

  public void i() {
    a(p());
    // Starts from the min end, or the max end when speed is negative, with the repeat counter
    // cleared.
    a((int) (p() ? l() : k()));
    d = System.nanoTime();
    f = 0;
    m();
  }

  public void j() {
    n();
    b(p());
  }

  @Override public void cancel() {
    b();
    n();
  }

  protected void n() {
    Choreographer.getInstance().removeFrameCallback(this);
    a = false;
  }

  private boolean p() {
    return h() < 0;
  }

  public float k() {
    if (i == null) {
      return 0;
    }
    return g == Integer.MIN_VALUE ? i.d() : g;
  }

  public float l() {
    if (i == null) {
      return 0;
    }
    return h == Integer.MAX_VALUE ? i.e() : h;
  }

  protected void m() {
    n();
    Choreographer.getInstance().postFrameCallback(this);
    a = true;
  }

  private void q() {
    if (i == null) {
      return;
    }

    if (e_3 < g || e_3 > h) {
      throw new IllegalStateException(
          String.format("Frame must be [%f,%f]. It is %f", g, h, e_3));
    }
  }
}
