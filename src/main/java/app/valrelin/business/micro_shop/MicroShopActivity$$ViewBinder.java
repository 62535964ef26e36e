/*
 * Connects the activity's bottom field for ButterKnife: bind finds the required bottom view in the
 * source and casts it into the field, and unbind sets that field back to null.
 */
package app.valrelin.business.micro_shop;

import android.view.View;

import app.valrelin.R;
import app.valrelin.view.BottomTabView;

import butterknife.ButterKnife;

public class MicroShopActivity$$ViewBinder<T extends MicroShopActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder,T target,Object source) {

		target.bottom = finder.castView(finder.<View>findRequiredView(source,R.id.bottom,"field 'bottom'"),R.id.bottom,"field 'bottom'");
	}

	@Override
	public void unbind(T target) {

		target.bottom = null;
	}
}
