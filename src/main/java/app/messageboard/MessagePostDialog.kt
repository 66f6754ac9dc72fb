package app.messageboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import app.callbacks.PostCallback
import app.shared.MessageViewModel
import app.shared.SharedViewModels

import com.lorsanex.xau.R

class MessagePostDialog(
    val token: String,
    val symbols: List<String>,
    callback: PostCallback
) : DialogFragment() {

    /** Run after a successful post (the board refreshes); a property, so the click listener can call it. */
    val callback: PostCallback = callback
    
    /**
     * These fields are assigned only in onCreateView. onResume, onPause and setPosting must not run
     * before it, or the access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MessageViewModel
    lateinit var messageContent: EditText
    lateinit var symbolDropdown: AutoCompleteTextView
    lateinit var btnPost: Button
    lateinit var btnCancel: Button
    lateinit var progressIndicator: View
    
    companion object {
        // 显示真实错误信息
        @JvmStatic
        fun showPostError(dialog: MessagePostDialog, errorMessage: String) {
            // Builds an alert with a title, the given message and a single "确定" button, and shows it.
            val builder = AlertDialog.Builder(dialog.requireContext())
            builder.setTitle("发布失败")
            builder.setMessage(errorMessage)
            val listener = DialogButtonListener(0)
            builder.setPositiveButton("确定", listener)
            builder.create().show()
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window features are set before the layout is inflated and returned. requestFeature
        // must be called before the window's content is added.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        val view = inflater.inflate(
            R.layout.dialog_add_message,
            container,
            false
        )
        
        // 初始化ViewModel，确保使用共享的实例
        viewModel = SharedViewModels.messageViewModel
        
        // 初始化视图
        messageContent = view.findViewById(R.id.et_message_content)
        symbolDropdown = view.findViewById(R.id.actv_symbol)
        btnPost = view.findViewById(R.id.btn_post)
        btnCancel = view.findViewById(R.id.btn_cancel)
        progressIndicator = view.findViewById(R.id.progress_indicator)
        
        // 设置文本输入监听器
        messageContent.addTextChangedListener(MessageTextWatcher(0, this))
        
        // 设置按钮监听器
        btnPost.setOnClickListener(DialogClickListener(this, 0))
        btnCancel.setOnClickListener(DialogClickListener(this, 1))
        
        // 配置品种选择下拉菜单
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.dropdown_item,
            symbols
        )
        symbolDropdown.setAdapter(adapter)
        symbolDropdown.threshold = 1 // 至少输入1个字符时才显示下拉列表
        
        return view
    }
    
    override fun onResume() {
        super.onResume()
        
        // 请求焦点并显示软键盘
        messageContent.requestFocus()
        // The keyboard is shown in onResume and hidden again in onPause, so every show has a matching hide.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        imm.showSoftInput(messageContent, InputMethodManager.SHOW_IMPLICIT)
    }
    
    override fun onPause() {
        super.onPause()
        // 隐藏软键盘
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        // view may be null here; the hide call still runs with a null window token.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
    
    /**
     * Both buttons are disabled while a post is in flight, so it cannot be sent twice or cancelled
     * midway. The progress view is visible only while inProgress is true.
     */
    fun setPosting(inProgress: Boolean) {
        btnPost.isEnabled = !inProgress
        btnCancel.isEnabled = !inProgress
        progressIndicator.visibility = if (inProgress) View.VISIBLE else View.GONE
    }
}
