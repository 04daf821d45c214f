/*
 * Holds the views and the bound model shared by status-screen bindings. The constructor receives
 * each already-inflated view and stores it in a public final field. Subclasses supply setModel to
 * attach a MachineStatus and refresh the views. The axis views come as two sets of X, Y, Z and A,
 * one for work and one for machine coordinates, so callers can reach either column directly.
 */
package app.binding;

import android.view.View;
import android.widget.TableLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.joanzapata.iconify.widget.IconTextView;

import model.MachineStatus;

public abstract class AbstractStatusBinding extends ViewDataBinding {
	public final IconTextView										workA;
	public final IconTextView										workX;
	public final IconTextView										workY;
	public final IconTextView										workZ;
	public final TabLayout											tabLayout;
	public final ViewPager											tabPager;
	public final View												tabSpacer;
	public final Toolbar											toolbar;
	public final CardView											toastCard;
	public final TableLayout										toastTable;
	public final IconTextView										machineA;
	public final IconTextView										machineX;
	public final IconTextView										machineY;
	public final IconTextView										machineZ;
	/**
	 * Starts as null and is assigned by subclass setModel implementations; subclasses read it when
	 * refreshing views.
	 */
	protected MachineStatus model;
	protected AbstractStatusBinding(
			Object bindingComponent,
			View view,
			int localFieldCount,
			IconTextView workA,
			IconTextView workX,
			IconTextView workY,
			IconTextView workZ,
			TabLayout	tabLayout,
			ViewPager	tabPager,
			View		tabSpacer,
			Toolbar		toolbar,
			CardView	toastCard,
			TableLayout	toastTable,
			IconTextView machineA,
			IconTextView machineX,
			IconTextView machineY,
			IconTextView machineZ) {
		// localFieldCount is the number of observable objects the subclass will watch, and it goes
		// to ViewDataBinding before the view fields are stored.
		super(bindingComponent, view, localFieldCount);
		this.workA = workA;
		this.workX = workX;
		this.workY = workY;
		this.workZ = workZ;
		this.tabLayout = tabLayout;
		this.tabPager = tabPager;
		this.tabSpacer = tabSpacer;
		this.toolbar = toolbar;
		this.toastCard = toastCard;
		this.toastTable = toastTable;
		this.machineA = machineA;
		this.machineX = machineX;
		this.machineY = machineY;
		this.machineZ = machineZ;
	}

	/**
	 * Implementations attach the new model and schedule a refresh of the bound views.
	 */
	public abstract void setModel(MachineStatus model);
}
