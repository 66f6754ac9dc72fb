/*
 * Routes each value published for the signal detail screen to the matching UI update, with kind
 * fixing what the value means: 0 a loading flag, 1 an error text, 2 a TradeSignalDetail, 3 a mark
 * flag, and any other kind a copy click. The instance is itself a one-argument function, so each
 * kind needs its own updater. Every branch works through the fragment: its binding, its view
 * model, and the cachedMarkStatus and hasInitialized fields. The detail and mark branches share
 * those two fields to tell the first mark value apart from a later change.
 */
package app.keybar

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.lorsanex.xau.R
import com.lorsanex.xau.ui.signal.TradeSignalDetailActivity
import com.lorsanex.xau.ui.signal.TradeSignalDetailFragment
import signal.TradeSignalDetail

class SignalDetailUpdater(
    val fragment: TradeSignalDetailFragment,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * data is cast without a check for the current kind, so a value of the wrong type throws; for
     * kinds 0, 3 and the copy kind a null value throws too.
     */
    override operator fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                // binding!! throws if the fragment's view binding is already null, for example
                // after its view is gone.
                val loading = data as Boolean
                // 加载中状态
                fragment.binding!!.progressBar.visibility = if (loading == true) View.VISIBLE else View.GONE
            }
            1 -> {
                // A null error means there is nothing to report, and the screen is left as it is.
                val error = data as String?
                // 错误状态
                if (error != null) fragment.showError(error)
            }
            2 -> {
                val detail = data as TradeSignalDetail?
                // 信号详情
                if (detail != null) {
                    Log.d("TradeSignalDetailFragment", "displaySignalDetail被调用，数据: " +
                        "author=${detail.author}, typeName=${detail.typeName}")
                    
                    val binding = fragment.binding!!
                    // 显示详情内容
                    binding.detailContent.visibility = View.VISIBLE
                    // Showing a detail always ends the loading and empty states, whatever the
                    // loading flag said last.
                    binding.emptyView.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    
                    // 更新基本信息
                    binding.authorView.text = detail.author ?: "未知"
                    // This remark can be replaced further down when the detail carries a non-empty
                    // note.
                    binding.remarkView.text = detail.remark ?: ""
                    binding.typeView.text = detail.typeName ?: ""
                    // 状态显示逻辑
                    var statusDisplay = when (detail.status) {
                "01" -> "激活中"
                "-1" -> "止损"
                "tail" -> "强平"
                "x2" -> "止盈"
                "p_l" -> "挂单"
                "p_s" -> "挂单"
                "p_limit" -> "挂单"
                "p_stop" -> "挂单"
                "tp1" -> "止盈"
                "tp2" -> "止盈"
                "tp3" -> "止盈"
                else -> detail.status ?: ""
            }
                    // Codes map to fixed labels, for example "tp2" to 止盈 and each of the four
                    // pending codes to 挂单; an unknown code is shown as it is, and a null status as
                    // empty text.
                    binding.statusView.text = statusDisplay
                    
                    // 设置状态颜色
                    val appContext = fragment.requireContext()
                    // The color is picked from the displayed label, not the raw code, so "p_limit"
                    // becomes 挂单 and gets the pending color, while an unmapped raw status gets
                    // gray_600.
                    val statusColor = when (statusDisplay) {
                "盈利" -> ContextCompat.getColor(appContext, R.color.green_text)
                "亏损" -> ContextCompat.getColor(appContext, R.color.red_text)
                "止盈" -> ContextCompat.getColor(appContext, R.color.profit_status_color)
                "止损" -> ContextCompat.getColor(appContext, R.color.loss_status_color)
                "挂单" -> ContextCompat.getColor(appContext, R.color.pending_status_color)
                "激活中" -> ContextCompat.getColor(appContext, R.color.active_status_color)
                else -> ContextCompat.getColor(appContext, R.color.gray_600)
            }
                    binding.statusView.setTextColor(statusColor)
                    binding.statusView.setTypeface(Typeface.DEFAULT_BOLD)
                    
                    // 更新交易信息
                    binding.titleView.text = detail.title ?: ""
                    // Only the exact string "BUY" counts as buy; null, "buy" or anything else
                    // shows a down arrow and SELL.
                    val isBuy = detail.direction == "BUY"
                    // 根据买卖方向确定箭头和文本
                    binding.arrowView.text = if (isBuy) "\u25B2" else "\u25BC"
                    binding.sideView.text = if (isBuy) "BUY" else "SELL"
                    binding.entryView.text = detail.entryPrice ?: ""
                    binding.stopLossView.text = detail.stopLoss ?: ""
                    binding.takeProfitView.text = detail.takeProfit ?: ""
                    binding.changeView.text = detail.change ?: ""
                    
                    // 设置涨跌幅颜色
                    val change = detail.change
                    // "+1.2%" gets primary_color, "-0.5" gets bear_color, and null or "0.3" gets
                    // black.
                    val changeColor = when {
                change != null && change.startsWith("+") -> ContextCompat.getColor(appContext, R.color.primary_color)
                change != null && change.startsWith("-") -> ContextCompat.getColor(appContext, R.color.bear_color)
                else -> ContextCompat.getColor(appContext, R.color.black)
            }
                    binding.changeView.setTextColor(changeColor)
                    
                    binding.sizeView.text = detail.size ?: ""
                    binding.timeView.text = detail.time ?: ""
                    binding.profitView.text = detail.profit ?: ""
                    binding.extraView.text = detail.extra ?: ""
                    
                    // 更新备注信息
                    detail.note.let { note ->
                if (note.isNullOrEmpty()) {
                    // With no note the container is hidden, and the remark from above stays.
                    binding.noteContainer.visibility = View.GONE
                } else {
                    binding.noteContainer.visibility = View.VISIBLE
                    // A non-empty note overwrites the remark text set earlier in the same view.
                    binding.remarkView.text = note
                }
            }
                    
                    // 首次显示时缓存当前标记状态
                    if (fragment.cachedMarkStatus == null) {
                        // The mark status is seeded from the view model only if the mark branch
                        // has not seeded it already; later detail updates leave the cache alone.
                        fragment.cachedMarkStatus = fragment.viewModel.markStatus.value
                    }
                    
                    Log.d("TradeSignalDetailFragment", "displaySignalDetail完成UI更新")
                }
            }
            3 -> {
                val marked = data as Boolean
                // 标记状态变更
                val isMarked = marked
                
                try {
                    // The safe call skips the button update when the view is gone, but the cache
                    // logic below still runs.
                    val markBtn = fragment.binding?.markButton
                    
                    if (markBtn != null) {
                        val context = fragment.requireContext()
                        // 更新按钮文本和颜色
                        if (isMarked) {
                            markBtn.text = "已标记"
                            markBtn.backgroundTintList = 
                                ContextCompat.getColorStateList(context, R.color.colorPrimary)
                            markBtn.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                        } else {
                            markBtn.text = "未标记"
                            markBtn.backgroundTintList = 
                                ContextCompat.getColorStateList(context, android.R.color.darker_gray)
                            markBtn.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                        }
                        
                        // 单行显示，超出部分以省略号结尾
                        markBtn.isSingleLine = true
                        markBtn.ellipsize = TextUtils.TruncateAt.END
                    }
                } catch (e: Exception) {
                    Log.e("TradeSignalDetail", "更新标记按钮异常", e)
                }
                
                // The first value seen with an empty cache is stored, and hasInitialized is set. A
                // later value that differs flags the activity. The cache is not updated here, so
                // with false cached, true sets the flag, and a return to false leaves it set. If
                // the detail branch seeded the cache, hasInitialized keeps whatever value it had,
                // and no change is reported until it is true.
                val cachedStatus = fragment.cachedMarkStatus
                if (cachedStatus == null) {
                    // 首次加载，只缓存状态
                    fragment.cachedMarkStatus = marked
                    fragment.hasInitialized = true
                } else if (fragment.hasInitialized && cachedStatus != marked) {
                    // 状态变更时通知Activity刷新
                    val activity = fragment.activity as? TradeSignalDetailActivity
                    // A host activity of any other type gets no notice.
                    activity?.markStatusChanged = true
                    Log.d("TradeSignalDetailFragment", "标记状态已变更，通知Activity刷新列表")
                }
            }
            else -> {
                // A false click value does nothing.
                val copyClicked = data as Boolean
                // 复制按钮
                if (copyClicked) {
                    // The copy text comes from the view model's current detail, not from data.
                    val copyText = fragment.viewModel.signalDetail.value?.copyText
                    
                    if (copyText.isNullOrEmpty()) {
                        Toast.makeText(fragment.requireContext(), "复制内容为空", Toast.LENGTH_SHORT).show()
                        // The early return ends invoke, so refreshing is not reset on this path.
                        return
                    }
                    
                    val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("TradeSignalCopyInfo", copyText)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(fragment.requireContext(), "复制成功", Toast.LENGTH_SHORT).show()
                    
                    fragment.viewModel.refreshing.value = false
                }
            }
}
    }
}
