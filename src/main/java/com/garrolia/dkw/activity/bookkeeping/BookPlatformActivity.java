/*
 * Lets the user pick a platform from a server list that a search box filters, or enter a name of
 * their own, and returns the choice to the caller. onCreate calls three setup methods in order:
 * one finds views and builds the adapter, one loads the unfiltered list, and one attaches
 * listeners and the search stream. Typed text goes through an RxJava emitter and a 500 ms debounce
 * before loadPlatforms refills the shared list in place. A tapped item or a typed name goes back
 * through returnPlatform as the "result" extra with RESULT_OK.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.dkw.R;
import com.garrolia.dkw.adapter.recycler.BaseAdapter;
import com.garrolia.dkw.adapter.recycler.BookPlatformAdapter;
import com.garrolia.dkw.entity.Platform;
import com.garrolia.dkw.https.ApiClient;
import com.garrolia.dkw.https.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BookPlatformActivity extends BaseActivity implements View.OnClickListener {

    /* Nav */
    private View headerBackView;
    private TextView headerTitleView;
    private View headerContainerView;

    private TextView confirmView;

    /* Top */
    private View topView;
    private EditText inputView;

    private RecyclerView recyclerView;
    private BookPlatformAdapter adapter;
    /**
     * The same list object is handed to the adapter, so loadPlatforms refills it in place rather
     * than replacing it.
     */
    private List<Platform> platforms;
    /**
     * Written by the text watcher and read by the debounced consumer; it starts empty so the first
     * load requests the unfiltered list.
     */
    private String keyword = "";
    /**
     * Assigned only when the search Observable is subscribed in initListeners; the text watcher
     * pushes each new keyword through it.
     */
    private ObservableEmitter<String> searchEmitter;
    /**
     * Kept so onDestroy can stop the debounce stream.
     */
    private Disposable searchDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_platform);
        // The order matters: the second call uses headerTitleView and the third uses adapter and
        // the views, all of which the first call sets.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        headerBackView = findViewById(R.id.header_back);
        headerTitleView = (TextView) findViewById(R.id.header_title);
        headerContainerView = findViewById(R.id.header_container);
        confirmView = (TextView) findViewById(R.id.b_platform_confirm);
        topView = findViewById(R.id.b_platform_top);
        inputView = (EditText) findViewById(R.id.b_platform_input);
        platforms = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.b_platform_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookPlatformAdapter(this, platforms, R.layout.book_platform_item);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void initData() {
        headerTitleView.setText(R.string.b_platform_title);
        // The initial request uses the empty keyword.
        loadPlatforms(keyword);
    }

    /**
     * The parameter hides the field of the same name, so the callback tests the keyword this
     * request was made with, not whatever has been typed since.
     */
    private void loadPlatforms(final String keyword) {
        ApiClient.getPlatforms(this, keyword, new ResponseCallback<List<Platform>>() {
            @Override
            public void onStart(Context context) {

            }

            @Override
            public void onSuccess(Context context, List<Platform> data) {
                // A response for a keyword that no longer matches the input is ignored.
                if (!keyword.equals(BookPlatformActivity.this.keyword)) {
                    return;
                }
                // A filtered result hides topView; an empty keyword leaves its visibility as it
                // is.
                if (!TextUtils.isEmpty(keyword)) {
                    topView.setVisibility(View.GONE);
                }
                // Replaces the whole list with the response and redraws; on failure nothing
                // changes and the previous results stay.
                platforms.clear();
                platforms.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Context context, String msg) {

            }
        });
    }

    private void initListeners() {
        headerBackView.setOnClickListener(this);
        inputView.setOnClickListener(this);
        topView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Items are Platform objects from platforms, so the cast matches what the adapter
                // holds.
                Platform platform = (Platform) data;
                returnPlatform(platform);
            }
        });

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace is trimmed, so input of only spaces counts as empty and shows topView
                // again.
                keyword = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    topView.setVisibility(View.VISIBLE);
                }
                // Every change is pushed, and the debounce below lets through only the last value
                // after 500 ms without typing: "a" then "ab" typed 200 ms apart produce one
                // request, for "ab".
                searchEmitter.onNext(keyword);
            }
        });
        // Debounce keyword input before requesting the platform list
        searchDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                searchEmitter = emitter;
            }
        }).debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Uses the keyword field rather than s; both hold the same text because
                        // the watcher sets the field before it emits.
                        loadPlatforms(keyword);
                    }
                }, new Consumer<Throwable>() {
                    // The error consumer does nothing; giving one keeps RxJava from sending errors
                    // to its global error handler.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.b_platform_input:
                String keyword = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    topView.setVisibility(View.VISIBLE);
                }
                headerContainerView.setVisibility(View.GONE);
                break;
            case R.id.b_platform_confirm:
                // The typed text becomes a new Platform that has only its name set; an empty box
                // does nothing and keeps the screen open.
                String inputKeyword = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(inputKeyword)) {
                    return;
                }
                Platform platform = new Platform();
                platform.name = inputKeyword;
                returnPlatform(platform);
                break;
            case R.id.b_platform_top:
                headerContainerView.setVisibility(View.VISIBLE);
                topView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Delivers the platform under "result" with RESULT_OK and closes the screen; the tapped-item
     * and typed-name paths both end here.
     */
    private void returnPlatform(Platform platform) {
        Intent intent = new Intent();
        intent.putExtra("result", platform);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.0F)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops any pending debounced value, so loadPlatforms does not run after the
        // activity is gone.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }
}
