/*
 * Lists the app's supported languages, each named in its own language, with a mark on the one
 * matching the current locale. The adapter is built once in onCreate, so it outlives re-created
 * views, and each onCreateView attaches it to a new RecyclerView. A tapped row hands its Locale to
 * LocaleManager.saveLocale.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.common.LocaleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.recycler.RecyclerViewHelper;

public class SettingsLanguagesFragment extends Fragment implements RecyclerViewHelper.ItemClickListener {
    private RecyclerView list;
    private Adapter adapter;
    private RecyclerViewHelper recyclerViewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new Adapter(LocaleManager.getSupportedLanguages());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.listLayout, container, false);
        list = root.findViewById(IdRes.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // Gives the helper this fragment as its ItemClickListener.
        recyclerViewHelper = new RecyclerViewHelper(list, this);
        return root;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        LocaleManager.saveLocale(getActivity(), adapter.getItem(position));
    }

    private static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Locale> locales = new ArrayList<>();

        Adapter(String[] languages) {
            // Each tag becomes a Locale, and a Locale equal to one already added is dropped, so
            // tags en, de, en give two rows in first-seen order.
            for (String lang : languages) {
                Locale locale = Locale.forLanguageTag(lang);
                if (!locales.contains(locale)) {
                    locales.add(locale);
                }
            }
        }

        Locale getItem(int position) {
            return locales.get(position);
        }

        @Override
        public int getItemCount() {
            return locales.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder) holder;
            Locale locale = locales.get(position);
            // The display name in its own language gets its first letter uppercased, so a name
            // like español becomes Español.
            StringBuilder sb = new StringBuilder(locale.getDisplayName(locale));
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            itemHolder.name.setText(sb.toString());
            // Only the language part is compared, so with a current locale of pt-BR every row
            // whose language is pt, such as pt-PT, is marked; INVISIBLE rather than GONE keeps
            // each row's layout the same.
            itemHolder.checked.setVisibility(TextUtils.equals(locale.getLanguage(), LocaleManager.getLocale().getLanguage()) ? View.VISIBLE : View.INVISIBLE);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemLayout, parent, false));
        }

        private static class ItemHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final View checked;

            ItemHolder(View view) {
                super(view);
                name = view.findViewById(IdRes.name);
                checked = view.findViewById(IdRes.checked);
            }
        }
    }
}
