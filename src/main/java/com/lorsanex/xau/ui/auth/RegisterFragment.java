/*
 * Hosts the registration form. onCreateView inflates the generated binding and repacks its views
 * into a FormScreenBinding. onViewCreated then wires the submit and cancel listeners, the terms
 * checkbox and an observer of the view model's registerError. The fields are set in that order, so
 * binding exists before any listener is attached.
 */
package com.lorsanex.xau.ui.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.u_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.auth.LoginViewModel;
import app.auth.RegisterClickListener;
import app.auth.RegisterResultObserver;
import app.layout.FormScreenBinding;

import com.lorsanex.xau.databinding.FragmentRegisterBinding;

/**
 * 注册页面: the form's checks and the request are in RegisterClickListener, the result in
 * RegisterResultObserver.
 */
public final class RegisterFragment extends u_2 {
    public FormScreenBinding binding;
    public LoginViewModel loginViewModel;
    public NavController navController;
    /** Whether the terms box is ticked. */
    public boolean agreed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRegisterBinding views = FragmentRegisterBinding.inflate(inflater, container, false);
        // FormScreenBinding takes its views by position, so this argument order must match its
        // constructor's parameters.
        binding = new FormScreenBinding(views.getRoot(), views.submitButton, views.confirmPasswordInput,
                views.passwordLayout, views.emailInput, views.emailLayout, views.inviteCodeInput, views.loadingCard,
                views.loadingProgress, views.mt5NameInput, views.mt5NameLayout, views.nicknameInput,
                views.nicknameLayout, views.passwordInput, views.confirmPasswordLayout, views.cancelButton,
                views.agreeCheckBox);
        return views.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asking the activity's provider scopes the model to the host activity. Its data outlives
        // this fragment's view, and a registerError value set earlier can still be there when the
        // view is created.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        navController = NavHostFragment.findNavController(this);
        binding.submitButton.setOnClickListener(new RegisterClickListener(this, 0));
        binding.cancelButton.setOnClickListener(new RegisterClickListener(this, 1));
        ((CheckBox) binding.agreeCheckBox).setOnCheckedChangeListener((box, checked) -> agreed = checked);
        // Only results of a submit are shown; the value left from before this screen is not.
        RegisterResultObserver observer = new RegisterResultObserver(this);
        loginViewModel.registerError.setValue(null);
        // The view lifecycle owner removes this observer when the view is destroyed, so a
        // recreated view adds a new one instead of stacking a second. The null check skips the
        // reset done just above.
        loginViewModel.registerError.observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                observer.onChanged(response);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed views be collected while the fragment instance
        // itself lives on. Code running after this must not read binding.
        binding = null;
    }
}
