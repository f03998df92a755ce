/*
 * Holds the user's member info, cached in MMKV under one key and mirrored into memberInfoLiveData.
 * It follows the account's user LiveData: a null user clears the cache, and any other user
 * refetches the info from the backend. After an update, pending reward tips are reloaded when the
 * stored refresh time has expired.
 */
package com.calvivel.app.ui.member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.Md5Utils
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.UserInfoBean
import com.calvivel.app.ui.me.MemberInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.Logger

class MemberViewModel() : ViewModelBase(), Observer<UserInfoBean?> {
    val memberInfoLiveData = MutableLiveData<MemberInfo?>()
    private var memberInfo: MemberInfo? = null
    val pendingRewardLiveData = MutableLiveData<List<Backend.RewardTipInfo>?>()

    init {
        loadMemberInfoFromCache()
        // observeForever is not tied to a lifecycle, so the observer has to be removed in
        // onCleared. The cache is loaded first so that an immediate delivery of the current user
        // already sees memberInfo.
        AccountMgr.getBloomAccountStore().userLiveData.observeForever(this)
    }

    override fun onCleared() {
        super.onCleared()
        AccountMgr.getBloomAccountStore().userLiveData.removeObserver(this)
    }

    private suspend fun getMemberBaseInfo(): MemberInfo? {
        return try {
            val info = BloomBackendRepository.memberBaseInfo()
            Logger.tree.info("get user member info success:$info")
            info
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Logger.tree.error(t, "get user member info failed,use null")
            null
        }
    }

    private fun loadMemberInfoFromCache() {
        memberInfo = MmkvDef.decodeJsonDefault("cur_backend_member_info", MemberInfo::class.java) as MemberInfo?
        memberInfoLiveData.value = memberInfo
    }

    private fun saveMemberInfo(info: MemberInfo?) {
        val mmkv: MMKV = MMKV.defaultMMKV()
        mmkv.putString("cur_backend_member_info", if (info == null) "" else GsonUtils.gson.toJson(info))
        // Reading back from the cache keeps memberInfo and the LiveData equal to exactly what was
        // stored.
        loadMemberInfoFromCache()
    }

    fun loadPendingRewardInfo() {
        viewModelScope.launch {
            try {
                val pendingRewardInfo = BloomBackendRepository.pendingRewardInfo()
                Logger.tree.debug("get pendingRewardInfo Success $pendingRewardInfo")
                // Tips whose md5 of content plus link is flagged for today are dropped. An empty
                // result becomes null, so "nothing to show" and "no response" look the same.
                val filterList = pendingRewardInfo?.run {
                    val result = mutableListOf<Backend.RewardTipInfo>()
                    filter {
                        !MmkvDef.isPendingRewardToday(Md5Utils.md5(it.content + it.link))
                    }.run {
                        result.addAll(this)
                    }

                    if (result.isEmpty()) null else result
                }

                pendingRewardLiveData.value = filterList
                // The refresh time is recorded only when the fetch succeeds, because an exception
                // skips this line.
                MmkvDef.setRefreshMeNoticeInfoTime(System.currentTimeMillis())
            } catch (t: Throwable) {
                Logger.tree.error(t, "get pendingRewardInfo failed")
            }
        }

    }

    override fun onChanged(bean: UserInfoBean?) {
        Logger.tree.debug("MemberViewModel onChanged $bean ")
        if (bean == null) {
            saveMemberInfo(null)
            // Logging out clears the cached info and sets the refresh time back to 0.
            MmkvDef.setRefreshMeNoticeInfoTime(0L)
        } else {
            updateMemberInfo()
        }
    }

    fun updateMemberInfo() {
        viewModelScope.launch {
            val newInfo = getMemberBaseInfo()
            Logger.tree.debug("old:$memberInfo  \n new: memberInfo:$newInfo ")
            // With no cached info, the fetch result is saved, or an empty MemberInfo() if the
            // fetch failed, so the cache is filled either way. With cached info A, a failed fetch
            // or an equal result keeps A.
            if (memberInfo == null) {
                saveMemberInfo(newInfo ?: MemberInfo())
            } else if (newInfo != null && newInfo != memberInfo) {
                saveMemberInfo(newInfo)
            } else {
                Logger.tree.debug("no need updateInfo")
            }

            // loadPendingRewardInfo starts its own coroutine, so this one does not wait for the
            // rewards.
            if (MmkvDef.isRefreshMeNoticeInfoExpired) {
                loadPendingRewardInfo()
            }
        }
    }
}
