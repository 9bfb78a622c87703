/*
 * Lists sub-users as SubUserItemView rows. A new view is created for an empty slot, a recycled one
 * is reused, and either way it is bound to the sub-user at that position. The resource id passed
 * to super is 0 because getView never uses the adapter's default inflation.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import no.syrorix.mobillett.model.SubUser;
import no.syrorix.mobillett.view.SubUserItemView;

import org.androidannotations.annotations.EBean;

@EBean
public class SubUserArrayAdapter extends ArrayAdapter<SubUser> {

    public SubUserArrayAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubUserItemView subUserItemView;
        if(convertView == null) {
            // Built with its constructor directly, unlike the adapters that use a build method.
            subUserItemView = new SubUserItemView(getContext());
        } else {
            // The cast only holds for views this adapter created.
            subUserItemView = (SubUserItemView) convertView;
        }

        SubUser subUser = getItem(position);
        subUserItemView.bind(subUser);

        return subUserItemView;
    }
}
