/*
 * Adapts an android.app.Fragment to the zzc.zza interface, passing each call straight to the
 * wrapped fragment. Activity, resources and view values are passed through zze.zzC, and incoming
 * views come back through zze.zzp and are cast to View. Parent and target fragments are wrapped
 * with the same factory, so a missing fragment yields null instead of a wrapper.
 */
package com.google.android.gms.a;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public final class c_2 extends com.google.android.gms.dynamic.zzc.zza {
	private Fragment a;

	/**
	 * A null fragment gives null, which is how zztW and zztY report that no parent or target
	 * fragment exists.
	 */
	public static c_2 a(Fragment fragment) {
		return fragment != null ? new c_2(fragment) : null;
	}

	private c_2(Fragment fragment) {
		this.a = fragment;
	}

	@Override
	public com.google.android.gms.dynamic.zzd zztV() {
		return com.google.android.gms.dynamic.zze.zzC(this.a.getActivity());
	}

	@Override
	public void startActivity(Intent intent) {
		this.a.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int code) {
		this.a.startActivityForResult(intent, code);
	}

	@Override
	public void zzn(com.google.android.gms.dynamic.zzd view) {
		// The unwrapped object must be a View, or the cast throws ClassCastException.
		View view1 = (View) com.google.android.gms.dynamic.zze.zzp(view);
		this.a.registerForContextMenu(view1);
	}

	@Override
	public void setHasOptionsMenu(boolean flag) {
		this.a.setHasOptionsMenu(flag);
	}

	@Override
	public Bundle getArguments() {
		return this.a.getArguments();
	}

	@Override
	public void zzo(com.google.android.gms.dynamic.zzd view) {
		View view1 = (View) com.google.android.gms.dynamic.zze.zzp(view);
		this.a.unregisterForContextMenu(view1);
	}

	@Override
	public void setMenuVisibility(boolean flag) {
		this.a.setMenuVisibility(flag);
	}

	@Override
	public int getId() {
		return this.a.getId();
	}

	@Override
	public void setRetainInstance(boolean flag) {
		this.a.setRetainInstance(flag);
	}

	@Override
	public com.google.android.gms.dynamic.zzc zztW() {
		return a(this.a.getParentFragment());
	}

	@Override
	public void setUserVisibleHint(boolean flag) {
		this.a.setUserVisibleHint(flag);
	}

	@Override
	public com.google.android.gms.dynamic.zzd zztX() {
		return com.google.android.gms.dynamic.zze.zzC(this.a.getResources());
	}

	@Override
	public boolean getRetainInstance() {
		return this.a.getRetainInstance();
	}

	@Override
	public String getTag() {
		return this.a.getTag();
	}

	@Override
	public com.google.android.gms.dynamic.zzc zztY() {
		return a(this.a.getTargetFragment());
	}

	@Override
	public int getTargetRequestCode() {
		return this.a.getTargetRequestCode();
	}

	@Override
	public boolean getUserVisibleHint() {
		return this.a.getUserVisibleHint();
	}

	@Override
	public com.google.android.gms.dynamic.zzd getView() {
		return com.google.android.gms.dynamic.zze.zzC(this.a.getView());
	}

	@Override
	public boolean isAdded() {
		return this.a.isAdded();
	}

	@Override
	public boolean isDetached() {
		return this.a.isDetached();
	}

	@Override
	public boolean isHidden() {
		return this.a.isHidden();
	}

	@Override
	public boolean isInLayout() {
		return this.a.isInLayout();
	}

	@Override
	public boolean isRemoving() {
		return this.a.isRemoving();
	}

	@Override
	public boolean isResumed() {
		return this.a.isResumed();
	}

	@Override
	public boolean isVisible() {
		return this.a.isVisible();
	}
}
