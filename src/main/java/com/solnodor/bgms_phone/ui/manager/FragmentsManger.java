/*
 * Keeps a static stack of BaseFragment objects that mirrors what the main activity's container
 * shows, and runs FragmentManager transactions to match it. Going forward either adds a fragment
 * on top and hides the previous one, or replaces everything and resets the stack to one entry.
 * Going back removes the top fragment and shows the one beneath it. init must run before any other
 * call, because both fields stay null until then.
 */
package com.solnodor.bgms_phone.ui.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.activitys.MainActivity;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;

import java.util.Stack;

/**
 * fragment管理类【hide replace】
 */
public final class FragmentsManger {
    /**
     * Taken from the activity passed to init; every transaction here starts from it.
     */
    private static FragmentManager mFragmentManager;
    /**
     * Holds the fragments this class has put in the container, with the visible one on top; each
     * entry's tag() is used to detect duplicates and to find pop targets.
     */
    private static Stack<BaseFragment> mFragmentStack;

    public static void init(MainActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
        // Calling init again discards the tracked entries, even if their fragments are still
        // attached.
        mFragmentStack = new Stack<>();
    }

    public static void addFragment( BaseFragment fragment) {
        addFragment(R.id.framelayout_main_container, fragment);
    }

    public static void replaceFragment(BaseFragment fragment) {
        replaceFragment(R.id.framelayout_main_container, fragment, false);
    }

    public static void replaceFragment( BaseFragment fragment, boolean isInMainThread) {
        replaceFragment(R.id.framelayout_main_container, fragment, isInMainThread);
    }

    public static void addFragment(int containerId, BaseFragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!mFragmentStack.empty()) {
            BaseFragment top = mFragmentStack.peek();
            // Only the top is compared, so a fragment deeper in the stack can be added again; the
            // transaction begun above is just never committed.
            if (top.tag().equals(fragment.tag())) { // 当前页已存在
                return;
            }
            transaction.setCustomAnimations(R.anim.enter_from_right_no_alpha, R.anim.exit_to_left_no_alpha).hide(top);
        }
        // The fragment's tag() also becomes its FragmentManager tag, so findFragmentByTag can
        // locate it later.
        transaction.add(containerId, fragment, fragment.tag()).commit();
        mFragmentStack.add(fragment);
    }


    public static void replaceFragment(int containerId, BaseFragment fragment, boolean isInMainThread) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right_no_alpha, R.anim.exit_to_left_no_alpha);
        // When isInMainThread is true, commitAllowingStateLoss is used, which does not throw if
        // the activity has already saved its state; otherwise a plain commit is used.
        if (!isInMainThread) {
            transaction.replace(containerId, fragment, fragment.tag()).commit();
        } else {
            transaction.replace(containerId, fragment, fragment.tag()).commitAllowingStateLoss();
        }
        // replace removes every fragment in the container, so the stack is reset to just the new
        // fragment and pop does nothing until more are added.
        mFragmentStack.clear();
        mFragmentStack.add(fragment);
    }

    /**
     * Counts the tracked fragments; no transaction here calls addToBackStack, so the
     * FragmentManager's own back stack plays no part.
     */
    public static int backStackSize() {
        return mFragmentStack.size();
    }

    /**
     * Pops only while at least two entries are tracked, because after popping the new top is
     * peeked and shown.
     */
    public static void pop() {
        if (mFragmentStack.size() > 1) {
            // The popped fragment is removed rather than hidden, and the new top is shown with the
            // reverse of the animations addFragment uses.
            mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_left_no_alpha, R.anim.exit_to_right_no_alpha)
                    .remove(mFragmentStack.pop())
                    .show(mFragmentStack.peek())
                    .commit();
        }
    }

    /**
     * Pops until the fragment tagged targetTag is on top, or only the first one is left. The
     * matching fragment itself stays.
     */
    public static void popTo(String targetTag) {
        // pop updates the stack at once, even though its commit runs later, so each pass sees the
        // new top and the loop ends. Example: with stack A,B,C and targetTag "A", C and then B are
        // popped.
        while (mFragmentStack.size() > 1) {
            BaseFragment top = peek();
            if (!top.tag().equals(targetTag)) {
                pop();
            } else {
                break;
            }
        }
    }

    public static void popCount(int numberOfPops) {
        // pop does nothing once one fragment is left, so a count larger than the stack is
        // harmless: popCount(5) on three entries removes two.
        for (int i = 0; i < numberOfPops; i++) {
            pop();
        }
    }

    public static BaseFragment peek() {
        // Stack.peek throws EmptyStackException if nothing has been added yet.
        return mFragmentStack.peek();
    }

    public static Fragment findFragmentByTag(String  tag) {
        return mFragmentManager.findFragmentByTag(tag);
    }

}
