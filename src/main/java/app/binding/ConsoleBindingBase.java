/*
 * Holds the console layout's views and its two model references for a concrete binding to fill.
 * The constructor takes each view already cast from the layout, and subclasses implement the two
 * setters, which store the models and decide how their changes reach the views.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconButton;

import model.MachineStatus;

public abstract class ConsoleBindingBase extends ViewDataBinding {
  @NonNull
  public final EditText commandInput;
  @NonNull
  public final IconButton historyButton;
  @NonNull
  public final TextView verboseOutput;
  @NonNull
  public final ScrollView consoleScroll;
  @NonNull
  public final SwitchCompat verboseSwitch;
  @NonNull
  public final ViewSwitcher consoleSwitcher;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final IconButton sendButton;

  /**
   * Set through setConsoleModel and read by the subclass when it rebinds the verbose text.
   */
  protected viewmodel.ConsoleViewModel consoleModel;
 
  /**
   * Set through setStatusModel.
   */
  protected MachineStatus statusModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to keep. It must cover every
   * slot index a subclass registers, which is 2 for the console binding.
   */
  protected ConsoleBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      EditText commandInput, IconButton historyButton, TextView verboseOutput, ScrollView consoleScroll,
      SwitchCompat verboseSwitch, ViewSwitcher consoleSwitcher, RecyclerView recyclerView, IconButton sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commandInput = commandInput;
    this.historyButton = historyButton;
    this.verboseOutput = verboseOutput;
    this.consoleScroll = consoleScroll;
    this.verboseSwitch = verboseSwitch;
    this.consoleSwitcher = consoleSwitcher;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
  }
  public abstract void setConsoleModel(@Nullable viewmodel.ConsoleViewModel ConsoleModel);
  public abstract void setStatusModel(@Nullable MachineStatus StatusModel);
}
