/*
 * Builds and runs a message board screen. w inflates the layout, checks that each required view
 * exists, builds the binding, gets an activity-scoped LoginViewModel, and starts with the empty
 * state shown and the list hidden. G then reads the token and username from that login model, gets
 * a fragment-scoped MessageBoardViewModel backed by a lazily created TalkApi, wires both lists,
 * the add button and pull-to-refresh, and observes five view-model streams before starting the
 * first load in a background coroutine. updateEmptyState chooses between the empty state and the
 * list. w must run before G, and x nulls binding so that later updateEmptyState calls return
 * early.
 */
package com.lorsanex.xau.ui.discussion;

import app.callbacks.ServiceFactory;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.u_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.messageboard.MessageAdapter;
import app.messageboard.FragmentCallback;
import app.messageboard.MessageBoardClickListener;
import app.messageboard.ObserverWrapper;
import app.messageboard.ScrollHandler;
import app.messageboard.MessageBoardViewModelFactory;
import app.messageboard.MessageBoardViewModel;
import app.messageboard.SymbolFilterAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.binding.MessageBoardBinding;

import com.lorsanex.xau.R;

import java.util.List;

import network.TalkApi;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.auth.LoginViewModel;

import app.auth.TraderCoroutine;

/**
 * Screen state lives in public fields that G and w fill in, so FragmentCallback, ScrollHandler and
 * MessageBoardClickListener, which are built with a reference to this fragment, can reach them.
 */
public final class MessageBoardFragment extends u_2 {

    /**
     * Assigned only in G, so it stays null until G has run, and updateEmptyState dereferences it.
     */
    public MessageBoardViewModel messageBoardViewModel;
    public MessageBoardBinding binding;
    public LoginViewModel loginViewModel;

    public MessageAdapter messageAdapter;
    public SymbolFilterAdapter symbolFilterAdapter;
    public boolean isLoadingMore;
    /**
     * Read by updateEmptyState: while it is true, the list stays visible even when there are no
     * messages.
     */
    public boolean isRefreshing;
    public boolean hasMoreData;
    /**
     * The TalkApi is not built until G first calls getValue, and later reads return that same
     * instance.
     */
    public final Lazy apiLazy = LazyKt.lazy(new ServiceFactory(1));
    public String token;

    /**
     * Needs binding and loginViewModel from w: if G runs first, the cast of binding.messagesView
     * throws on a null binding.
     */
    @Override
    public final void G(View view) {
        // A null token is allowed. Then the view model's session fields stay as they were, and
        // without a stored username the adapter gets empty strings for both identities.
        token = loginViewModel.getToken();

        Log.d("MessageBoardFragment", "从LoginViewModel获取的token: " + (token != null ? "***" : "null"));
        TalkApi api = (TalkApi) apiLazy.getValue();
        MessageBoardViewModelFactory factory = new MessageBoardViewModelFactory(api);
        // Scoped to this fragment, so the factory is only used when no MessageBoardViewModel
        // exists yet for this owner; on a later run of G the existing instance, with its lists, is
        // returned.
        messageBoardViewModel = new ViewModelProvider(this, factory).get(MessageBoardViewModel.class);
        // With a token present, sessionId is overwritten before the token is stored, so the view
        // model does not keep a session id from an earlier login.
        if (token != null) {
            messageBoardViewModel.sessionId = "";
            messageBoardViewModel.token = token;
        }

        // 初始化适配器
        // The user is named by the stored username, never by the token.
        String username = loginViewModel.getUsername();

        // The same username is passed twice, once as each of the adapter's two identity arguments.
        this.messageAdapter = new MessageAdapter(username, username, new FragmentCallback(this, 2));

        this.symbolFilterAdapter = new SymbolFilterAdapter(new FragmentCallback(this, 3));

        // 设置RecyclerView
        RecyclerView recyclerView = (RecyclerView) this.binding.messagesView;
        // 确保Fragment已附加到Context
        K();
        // Messages scroll vertically, while the symbol filter below uses a horizontal manager,
        // giving a single row of filters.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        ((RecyclerView) this.binding.messagesView).setAdapter(messageAdapter);
        RecyclerView recyclerView1 = (RecyclerView) this.binding.symbolsView;
        K();
        recyclerView1.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ((RecyclerView) this.binding.symbolsView).setAdapter(symbolFilterAdapter);
        this.binding.messagesView.addOnScrollListener(new ScrollHandler(0, this));

        // 监听底部+按钮点击事件（都是添加发言功能）
        ImageButton addButton = (ImageButton) binding.addButton;
        addButton.setOnClickListener(new MessageBoardClickListener(this, 1));

        // 监听下拉刷新
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(
                new FragmentCallback(this, 1)
        );

        // 监听消息提交状态
        a0_2 s0 = messageBoardViewModel.submittingReadOnly;
        // Each registration is tied to the view's lifecycle owner, not the fragment's, and each
        // wraps a FragmentCallback bound to this fragment with a different integer (4, 5, 6, 7,
        // 0).
        LifecycleOwner t0 = getViewLifecycleOwner();
        s0.e(t0, new ObserverWrapper(new FragmentCallback(this, 4), 0));

        a0_2 status = messageBoardViewModel.error;
        LifecycleOwner t1 = getViewLifecycleOwner();
        status.e(t1, new ObserverWrapper(new FragmentCallback(this, 5), 0));

        // 观察消息列表变化
        a0_2 messages = messageBoardViewModel.messagesReadOnly;
        LifecycleOwner t2 = getViewLifecycleOwner();
        messages.e(t2, new ObserverWrapper(new FragmentCallback(this, 6), 0));

        // 观察symbols列表变化
        a0_2 symbols = messageBoardViewModel.symbolsReadOnly;
        LifecycleOwner t3 = getViewLifecycleOwner();
        symbols.e(t3, new ObserverWrapper(new FragmentCallback(this, 7), 0));

        // 观察loadingLive
        a0_2 loadingLive = messageBoardViewModel.loadingReadOnly;
        LifecycleOwner var32 = this.getViewLifecycleOwner();
        loadingLive.e(var32, new ObserverWrapper(new FragmentCallback(this, 0), 0));

        // 初始加载 - 开启刷新状态，让空状态检查逻辑来决定显示哪个UI
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(true);
        MessageBoardViewModel viewModel2 = this.messageBoardViewModel;
        // The first load runs on the IO dispatcher inside the view model's scope, so it is not
        // tied to this view and keeps going if the view is destroyed first.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new TraderCoroutine(viewModel2, null, 2));

        // Called right after the launch, on this thread, without waiting for the coroutine.
        messageBoardViewModel.reset();
    }

    /**
     * Decides visibility from the messages stream's current value, not from the
     * SwipeRefreshLayout's own refreshing state.
     */
    public final void updateEmptyState() {
        if (binding == null) return; // Fragment已销毁，直接返回
        List messages = (List) messageBoardViewModel.messagesReadOnly.getValue();
        // The null check comes first so that size is never read on null. Examples: null gives
        // false, an empty list gives false, three messages give true.
        boolean hasData = messages != null && !messages.isEmpty() && messages.size() > 0;

        Log.d("MessageBoardFragment", "updateEmptyState: hasData=" + hasData + ", messages=" + (messages == null ? "null" : messages.size()) + ", isRefreshing=" + isRefreshing);

        // Example: with no messages and isRefreshing true, the list stays shown with its spinner.
        // Only when both are false does the empty state come back.
        if (hasData || isRefreshing) {
            // 有数据或正在刷新：隐藏空状态，显示列表
            ((ConstraintLayout) binding.emptyState).setVisibility(View.GONE);
            ((SwipeRefreshLayout) binding.swipeRefresh).setVisibility(View.VISIBLE);
        } else {
            // 无数据且不在刷新：显示空状态，隐藏列表
            ((ConstraintLayout) binding.emptyState).setVisibility(View.VISIBLE);
            ((SwipeRefreshLayout) binding.swipeRefresh).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the root of the inflated layout, or throws if any required child is missing.
     */
    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        var view = inflater.inflate(R.layout.fragment_message_board, container, false);
        // i always holds the ID being checked, so when a lookup fails, the fall-through below
        // names exactly that view. Example: if rv_messages is absent, i is R.id.rv_messages when
        // the exception is built.
        int i = R.id.container_content;
        var frameLayout = (FrameLayout) y4.r_2.o(view, i);
        if (frameLayout != null) {
            i = R.id.container_symbols;
            var constraintLayout = (ConstraintLayout) y4.r_2.o(view, i);
            if (constraintLayout != null) {
                i = R.id.iv_add_message;
                var imageButton = (ImageButton) y4.r_2.o(view, i);
                if (imageButton != null){
                    i = R.id.iv_empty;
                    var imageView = (ImageView) y4.r_2.o(view, i);
                    if (imageView != null) {
                        i = R.id.layout_empty_state;
                        var constraintLayout2 = (ConstraintLayout) y4.r_2.o(view, i);
                        if (constraintLayout2 != null) {
                            i = R.id.layout_header;
                            var relativeLayout = (RelativeLayout) y4.r_2.o(view, i);
                            if (relativeLayout != null) {
                                i = R.id.layout_loading_more;
                                var constraintLayout3 = (ConstraintLayout) y4.r_2.o(view, i);
                                if (constraintLayout3 != null) {
                                    i = R.id.progress_loading_more;
                                    var progressBar = (ProgressBar) y4.r_2.o(view, i);
                                    if (progressBar != null) {
                                        i = R.id.rv_messages;
                                        var recyclerView = (RecyclerView) y4.r_2.o(view, i);
                                        if (recyclerView != null) {
                                            i = R.id.rv_symbols;
                                            var recyclerView2 = (RecyclerView) y4.r_2.o(view, i);
                                            if (recyclerView2 != null){
                                                i = R.id.swipe_refresh;
                                                var swipeRefreshLayout = (SwipeRefreshLayout) y4.r_2.o(view, i);
                                                if (swipeRefreshLayout != null){
                                                    i = R.id.tv_empty_subtitle;
                                                    var textView = (TextView) y4.r_2.o(view, i);
                                                    if (textView != null) {
                                                        i = R.id.tv_empty_title;
                                                        var textView2 = (TextView) y4.r_2.o(view, i);
                                                        if (textView2 != null) {
                                                            i = R.id.tv_title;
                                                            var textView3 = (TextView) y4.r_2.o(view, i);
                                                            if (textView3 != null) {
                                                                // Fourteen child views are checked, but only five,
                                                                // plus the root, go into the binding; the rest are
                                                                // checked for existence only.
                                                                binding = new MessageBoardBinding((ConstraintLayout) view, imageButton, constraintLayout2, recyclerView, recyclerView2, swipeRefreshLayout);

                                                                // 初始化LoginViewModel
                                                                loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
                                                                // The LoginViewModel comes from the activity's
                                                                // ViewModelProvider, so it is the activity's
                                                                // instance, and G reads the token and username from
                                                                // it.
                                                                loginViewModel.init(K());

                                                                // 初始状态显示空状态，隐藏列表
                                                                ((ConstraintLayout) binding.emptyState).setVisibility(View.VISIBLE);
                                                                ((SwipeRefreshLayout) binding.swipeRefresh).setVisibility(View.GONE);

                                                                // 监听空状态点击事件
                                                                ConstraintLayout emptyStateLayout = (ConstraintLayout) binding.emptyState;
                                                                // Set here, on the empty state, whereas the add
                                                                // button gets its listener in G.
                                                                emptyStateLayout.setOnClickListener(new MessageBoardClickListener(this, 0));

                                                                // The root view that was inflated is returned, so
                                                                // the binding and the returned view share the same
                                                                // hierarchy.
                                                                ConstraintLayout constraintLayout12 = (ConstraintLayout) binding.rootView;
                                                                return constraintLayout12;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null, and it turns i into a resource name for the
        // message.
        var resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Clears binding only; the adapters and view models held in other fields stay set.
     */
    @Override
    public final void x() {
        // 标记生命周期回调已处理
        // updateEmptyState relies on this null to detect that the view is gone.
        binding = null;
    }
}
