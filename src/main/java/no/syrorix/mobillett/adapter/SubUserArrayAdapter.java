package no.syrorix.mobillett.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import no.syrorix.mobillett.model.SubUser;
import no.syrorix.mobillett.view.SubUserItemView;

import org.androidannotations.annotations.EBean;

/**
 * Starts empty. Rows are built by the generated item view instead of being inflated from a
 * resource.
 */
@EBean
public class SubUserArrayAdapter extends ArrayAdapter<SubUser> {

    public SubUserArrayAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubUserItemView creditCardItemView;
        if(convertView == null) {
            creditCardItemView = new SubUserItemView(getContext());
        } else {
            // The cast only holds for views this adapter created.
            creditCardItemView = (SubUserItemView) convertView;
        }

        SubUser subUser = getItem(position);
        creditCardItemView.bind(subUser);

        return creditCardItemView;
    }
}
