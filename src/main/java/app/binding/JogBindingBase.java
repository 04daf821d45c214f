/*
 * Collects the jog and feed controls shared by the jog layouts, plus the model they bind. These
 * are step seek bars with decrease and increase buttons for XY, Z and A, and feed seek bars with
 * buttons for the same axes. Each subclass casts its views from its own bindings array and passes
 * them in one fixed order. JogXyZBinding passes null for all six A axis views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.joanzapata.iconify.widget.IconButton;
import com.warkiz.widget.IndicatorSeekBar;

import model.MachineStatus;

public abstract class JogBindingBase extends ViewDataBinding {
  public final IconButton feedADecrease;
  public final IconButton feedAIncrease;
  @NonNull
  public final IconButton feedXyDecrease;
  @NonNull
  public final IconButton feedXyIncrease;
  @NonNull
  public final IconButton feedZDecrease;
  @NonNull
  public final IconButton feedZIncrease;
  public final IconButton jogADecrease;
  public final IconButton jogAIncrease;
  public final IndicatorSeekBar jogAStepSeekBar;
  public final IndicatorSeekBar jogFeedASeekBar;
  @NonNull
  public final IndicatorSeekBar jogFeedXySeekBar;
  @NonNull
  public final IndicatorSeekBar jogFeedZSeekBar;
  @NonNull
  public final IconButton jogXyDecrease;
  @NonNull
  public final IconButton jogXyIncrease;
  @NonNull
  public final IndicatorSeekBar jogXyStepSeekBar;
  @NonNull
  public final IconButton jogZDecrease;
  @NonNull
  public final IconButton jogZIncrease;
  @NonNull
  public final IndicatorSeekBar jogZStepSeekBar;
  /**
   * The bound model; null until setModel is called.
   */
  protected MachineStatus model;

  /**
   * Arguments follow the alphabetical order of the field names (feed A, feed XY, feed Z, jog A and
   * so on), not layout order, so each subclass must match this list rather than its slot numbers.
   */
  protected JogBindingBase(Object _bindingComponent, View _root, int _localFieldCount, IconButton feedADecrease,
      IconButton feedAIncrease, IconButton feedXyDecrease, IconButton feedXyIncrease, IconButton feedZDecrease,
      IconButton feedZIncrease, IconButton jogADecrease, IconButton jogAIncrease,
      IndicatorSeekBar jogAStepSeekBar, IndicatorSeekBar jogFeedASeekBar, IndicatorSeekBar jogFeedXySeekBar,
      IndicatorSeekBar jogFeedZSeekBar, IconButton jogXyDecrease, IconButton jogXyIncrease,
      IndicatorSeekBar jogXyStepSeekBar, IconButton jogZDecrease, IconButton jogZIncrease,
      IndicatorSeekBar jogZStepSeekBar) {
    // _localFieldCount fixes how many observable slots ViewDataBinding keeps; every jog subclass
    // passes 1, for the model.
    super(_bindingComponent, _root, _localFieldCount);
    this.feedADecrease = feedADecrease;
    this.feedAIncrease = feedAIncrease;
    this.feedXyDecrease = feedXyDecrease;
    this.feedXyIncrease = feedXyIncrease;
    this.feedZDecrease = feedZDecrease;
    this.feedZIncrease = feedZIncrease;
    this.jogADecrease = jogADecrease;
    this.jogAIncrease = jogAIncrease;
    this.jogAStepSeekBar = jogAStepSeekBar;
    this.jogFeedASeekBar = jogFeedASeekBar;
    this.jogFeedXySeekBar = jogFeedXySeekBar;
    this.jogFeedZSeekBar = jogFeedZSeekBar;
    this.jogXyDecrease = jogXyDecrease;
    this.jogXyIncrease = jogXyIncrease;
    this.jogXyStepSeekBar = jogXyStepSeekBar;
    this.jogZDecrease = jogZDecrease;
    this.jogZIncrease = jogZIncrease;
    this.jogZStepSeekBar = jogZStepSeekBar;
  }
}
