/*
 * Takes a search keyword from a floating search view and opens NotificationVideoActivity to show
 * the results. The service URL is Config.search_url plus the encoded keyword, and the title is
 * fixed. The keyboard's search action and the search menu icon apply the same empty check and
 * build the same Intent, so a change to one path should be mirrored in the other.
 */
package com.mivevik.factsdiary.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.mivevik.factsdiary.R;
import com.mivevik.factsdiary.utils.Config;
import com.mivevik.factsdiary.utils.Utils;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class SearchActivity extends AppCompatActivity {

    FloatingSearchView searchView;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.row_toolbar);
        setSupportActionBar(toolbar);

        utils = new Utils(this);
        utils.setStatusBarGradient();

        getSupportActionBar().setTitle("Search");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        declare();
        init();

        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String currentQuery) {

                // Only an exactly empty query is rejected; a query of spaces passes and is sent
                // encoded.
                if (searchView.getQuery().equals("")) {
                    Toast.makeText(SearchActivity.this, "Please enter search keyword", Toast.LENGTH_SHORT).show();
                } else {
                    // The keyboard is hidden before the next screen opens so it does not stay over
                    // the results list.
                    utils.hideKeyBoard(searchView);
                    Intent intent = new Intent(SearchActivity.this, NotificationVideoActivity.class);
                    Bundle b = new Bundle();
                    // Uri.encode percent-encodes the text, so a query such as "big cats" becomes
                    // "big%20cats" and cannot break the URL's parameters.
                    String encodedQuery = Uri.encode(currentQuery);
                    // search_url must already contain a query string, since the keyword is
                    // appended with '&'; NotificationVideoActivity then appends its own page and
                    // perpage parameters.
                    b.putString("service", Config.search_url + "&search_text=" + encodedQuery);
                    b.putString("title", "Search Result");
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {

            }
        });

        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                // Only the search icon is handled; any other menu item is ignored.
                if (item.getItemId() == R.id.menu_search) {

                    if (searchView.getQuery().equals("")) {
                        Toast.makeText(SearchActivity.this, "Please enter search keyword", Toast.LENGTH_SHORT).show();
                    } else {
                        utils.hideKeyBoard(searchView);
                        Intent intent = new Intent(SearchActivity.this, NotificationVideoActivity.class);
                        Bundle b = new Bundle();
                        // This path reads the text from the view itself, because the menu callback
                        // does not receive the query.
                        String encodedQuery = Uri.encode(searchView.getQuery());
                        b.putString("service", Config.search_url + "&search_text=" + encodedQuery);
                        b.putString("title", "Search Result");
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public void declare() {

        searchView = findViewById(R.id.search_floating_searchview);
    }

    public void init() {

        // Focusing the view on start lets the user type at once without tapping the field.
        searchView.setSearchFocused(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                // The keyboard is hidden before finishing so it does not remain open over the
                // previous screen.
                utils.hideKeyBoard(searchView);
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        utils.setHome();
        super.onDestroy();
    }
}
