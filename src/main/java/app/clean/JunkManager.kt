/*
 * Holds the app-wide junk-scan state and turns a recursive walk of /storage/emulated/0 into
 * grouped, selectable cleanup entries. scanAllJunk lists every file under that root and adds a
 * boost group built from installed apps. It then sorts each path into the temp/log, APK and ad
 * maps through the classify functions, and collectJunkGroups turns those maps into JunkCategory
 * groups in junkGroups. The UI flips isChecked on entries; selectedSize and cleanJunk read those
 * flags, and cleanJunk drops checked entries, recomputes sizes and deletes their files in the
 * background. totalSize acts as a cache where zero means "not yet summed", so totalSizeText and
 * getTotalSizeOfScan fill it from the groups on demand.
 */
package app.clean

import android.content.pm.PackageInfo
import com.melsario.cleanphone.MyApplication
import com.melsario.cleanphone.action.junk.JunkType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ThreadLocalRandom
import app.junk.JunkCategory
import app.junk.JunkEntry
import util.LongPreference
import util.SizeFormatter.format as formatSize
import util.isSystemApp
import util.toAppName

/**
 * 逻辑，垃圾扫描、清理
 */
object JunkManager {
    /**
     * Set once scanInstalledApps has finished, even when it found no apps, so addRandomBoostItems
     * does not rescan just because appDataList is empty.
     */
    private var appScanDone = false

    // region 垃圾
    // 正在扫描
    var isScanning = false

    // 装机
    var isInstalledScanning = false
        private set
    /**
     * Becomes true once scanAllJunk has emitted its result and stays true; nothing here resets it.
     */
    var isScanFinished = false

    // 垃圾总大小
    var totalSize: Long = 0

    // 根目录/
    private val rootPath = "/storage/emulated/0"

    // 装机加速列表
    val appDataList = ArrayList<AppDataInfo>()

    // 分组垃圾
    val junkGroups = ArrayList<JunkCategory>()

    // 临时或者日志
    private val tempAndLogMap = HashMap<String, HashSet<File>?>()

    // 安装包
    private val apkMap = HashMap<String, HashSet<File>?>()

    //广告
    private val adMap = HashMap<String, HashSet<File>?>()

    // 扫描指定路径下的所有垃圾
    fun scanAllJunk(isAggressive: Boolean): Flow<String> = flow {
        // A second scan started while one is running does not touch the shared maps or groups; its
        // collector just receives "error".
        if (isScanning) {
            // 如果当前已经处于扫描状态，直接返回一个错误状态
            emit("error")
        } else {
            // Every scan rebuilds junkGroups and the three maps from scratch, and totalSize
            // returns to the "not summed" value 0, which the size getters rely on.
            junkGroups.clear()
            tempAndLogMap.clear()
            apkMap.clear()
            adMap.clear()
            totalSize = 0

            isScanning = true

            // listFiles returns null when the root cannot be read, in which case no files are
            // classified and only the boost group plus three empty groups are produced.
            val rootFiles = File(rootPath).listFiles()

            val junkFileList = ArrayList<String>()
            rootFiles?.forEach { file ->
                junkFileList.addAll(listFilesRecursive(file.absolutePath))
            }

            // 添加随机加速项
            addRandomBoostItems(isAggressive)
            // The three checks are independent, so one path can be counted twice, e.g. an .apk
            // inside an /ads/ folder lands in both the ad map and the APK map.
            junkFileList.forEach {
                // 广告
                classifyAd(it)
                // 临时文件或者日志
                classifyTempAndLog(it)
                // 安装包
                classifyApk(it)
            }

            // Because addRandomBoostItems ran first, junkGroups ends up ordered as boost, temp/log
            // (JunkType.File), APK, then ads.
            collectJunkGroups()

            // "success" is emitted before isScanning is reset, so a collector reacting to it still
            // sees isScanning true. The flags are reset even when the collector was cancelled.
            try {
                emit("success")
            } finally {
                isScanning = false
                isScanFinished = true
            }
        }
    }.flowOn(Dispatchers.IO)


    // 选中的总大小
    val selectedSize: Long
        get() {
            // Sums only checked entries across all groups, so the result changes as the user
            // toggles items; group.isChecked itself is not consulted.
            var totalSelectedSize: Long = 0

            for (group in junkGroups) {
                for (detail in group.entries) {
                    if (detail.isChecked) {
                        totalSelectedSize += detail.size
                    }
                }
            }

            return totalSelectedSize
        }

    // 获取所有垃圾文件的总大小的文本格式
    val totalSizeText: String
        get() {
            // A zero totalSize is treated as unsummed and is filled in from the group sizes, which
            // also caches it for later reads.
            val size = if (totalSize != 0L) {
                totalSize
            } else {
                for (group in junkGroups) {
                    totalSize += group.size
                }
                totalSize
            }
            return formatSize(size)
        }

    // 获取扫描总大小
    fun getTotalSizeOfScan(): Flow<String> = flow {
        // Three cases: a cached total is emitted directly, no groups triggers a full aggressive
        // scan first, and otherwise the group sizes are summed into totalSize.
        if (totalSize != 0L) {
            emit(formatSize(totalSize))
        } else if (junkGroups.isEmpty()) {
            // The scan's result string is discarded; TotalSizeCollector sums the freshly built
            // groups and emits the formatted total instead.
            scanAllJunk(true).collect(TotalSizeCollector(this))
        } else {
            for (group in junkGroups) {
                totalSize += group.size
            }
            emit(formatSize(totalSize))
        }
    }


    // 清理垃圾
    fun cleanJunk() {
        // Paths are gathered before the checked entries are removed, because the entries are the
        // only record of which files to delete.
        val paths = ArrayList<String>()
        for (group in junkGroups) {
            for (detail in group.entries) {
                if (detail.isChecked) {
                    paths.addAll(detail.paths)
                }
            }
            // 在Android N及以上版本中，使用removeIf移除选中的项
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                group.entries.removeIf { detail ->
                    detail.isChecked
                }
            } else {
                // 使用迭代器移除选中的项
                val iterator = group.entries.iterator()
                while (iterator.hasNext()) {
                    val detail = iterator.next()
                    if (detail.isChecked) {
                        iterator.remove()
                    }
                }
            }
        }

        // 更新大小
        updateJunkSizes()
        // 清理后分组和大小都为0，记录清理时间
        if (totalSize == 0L) {
            // Written only when nothing is left in any group, i.e. everything was cleaned; the
            // LongPreference delegate persists the assignment. The deletion that follows runs
            // asynchronously, so files may still exist when cleanJunk returns.
            var lastCleanTime by LongPreference("lastCleanTime", 0L)
            lastCleanTime = System.currentTimeMillis()
        }
        // 删除文件
        deleteFilePath(paths)
    }


    // 更新垃圾的大小信息
    private fun updateJunkSizes() {
        // Besides recomputing sizes, this re-checks every remaining group and entry and collapses
        // every group, so after a clean the whole list starts selected again.
        totalSize = 0
        for (group in junkGroups) {
            group.isChecked = true
            group.isExpanded = false
            group.size = 0
            for (detail in group.entries) {
                detail.isChecked = true
                group.size += detail.size
            }
            group.sizeText = formatSize(group.size)
            totalSize += group.size
        }
    }

    // 将垃圾信息收集并分类到对应的垃圾组中
    fun collectJunkGroups() {
        // 临时和日志垃圾组
        val tempAndLogDetails = ArrayList<JunkEntry>()
        // Each map key becomes one JunkEntry whose size is the summed length of its files; HashMap
        // key order makes the entry order unpredictable.
        var tempAndLogTotalSize: Long = 0
        for (key in tempAndLogMap.keys) {
            val files = tempAndLogMap[key]
            val paths = ArrayList<String>()
            var size: Long = 0
            // The classify functions only ever put non-null sets into the maps, so the non-null
            // assertion holds for every key.
            for (file in files!!) {
                size += file.length()
                paths.add(file.absolutePath)
            }
            val sizeText = formatSize(size)
            val detail = JunkEntry(key, size = size, sizeText = sizeText, paths = paths)
            tempAndLogDetails.add(detail)
            tempAndLogTotalSize += size
        }
        // The group is added even with no entries, giving a zero-size group, so the three groups
        // always exist after a scan.
        val tempAndLogGroup = JunkCategory(
            JunkType.File,
            tempAndLogDetails,
            tempAndLogTotalSize,
            formatSize(tempAndLogTotalSize)
        )
        junkGroups.add(tempAndLogGroup)

        // 安装文件垃圾组
        val installFileDetails = ArrayList<JunkEntry>()
        var installFileTotalSize: Long = 0
        // APK entries are keyed by file name, so same-named packages in different folders share
        // one entry whose paths list holds all of them.
        for (key in apkMap.keys) {
            val files = apkMap[key]
            val paths = ArrayList<String>()
            var size: Long = 0
            for (file in files!!) {
                size += file.length()
                paths.add(file.absolutePath)
            }
            val sizeText = formatSize(size)
            val detail = JunkEntry(key, size = size, sizeText = sizeText, paths = paths)
            installFileDetails.add(detail)
            installFileTotalSize += size
        }
        val installFileGroup = JunkCategory(
            JunkType.Apk,
            installFileDetails,
            installFileTotalSize,
            formatSize(installFileTotalSize)
        )
        junkGroups.add(installFileGroup)

        // 广告垃圾组
        val ADsDetails = ArrayList<JunkEntry>()
        var ADsTotalSize: Long = 0
        // classifyAd uses the single key "ad", so this group has at most one entry.
        for (key in adMap.keys) {
            val files = adMap[key]
            val paths = ArrayList<String>()
            var size: Long = 0
            for (file in files!!) {
                size += file.length()
                paths.add(file.absolutePath)
            }
            val sizeText = formatSize(size)
            val detail = JunkEntry(key, size = size, sizeText = sizeText, paths = paths)
            ADsDetails.add(detail)
            ADsTotalSize += size
        }
        val adsGroup = JunkCategory(
            JunkType.ADs,
            ADsDetails,
            ADsTotalSize,
            formatSize(ADsTotalSize)
        )
        junkGroups.add(adsGroup)
    }


    //region 文件删除
    // 删除单个文件
    private fun deleteFile(path: String) {
        // Only regular files are removed; directories and missing paths are skipped, and a failed
        // delete is silently ignored.
        if (path.isNotEmpty()) {
            val file = File(path)
            if (file.isFile) {
                file.delete()
            }
        }
    }

    /// 删除多个文件
    private fun deleteFilePath(filePath: ArrayList<String>) {
        // 启动协程在IO线程中执行删除操作
        GlobalScope.launch(Dispatchers.IO) {
            // Runs in GlobalScope on the IO dispatcher, so deletion is not tied to any screen's
            // lifecycle and the caller never learns when or whether it finished.
            filePath.forEach { path ->
                if (path.isNotEmpty()) {
                    deleteFile(path)
                }
            }
        }
    }


    /// 递归地获取指定目录下的所有文件，返回一个文件路径的列表
    fun listFilesRecursive(dirPath: String): List<String> {
        // Depth-first walk that returns absolute paths of files only; anything that is not a
        // regular file is treated as a directory and descended into.
        val fileList = mutableListOf<String>()
        val dir = File(dirPath)
        // 判断是否存在
        if (!dir.exists()) return fileList
        // 获取该目录下的所有文件和子目录
        val listFiles: Array<File>? = dir.listFiles()
        // listFiles yields null for unreadable directories, which are then skipped and contribute
        // nothing.
        listFiles?.forEach {
            // 如果是文件，直接添加到列表中
            if (it.isFile) {
                fileList.add(it.absolutePath)
                // 如果是文件夹，进行递归操作，获取其中所有的文件
            } else {
                fileList.addAll(listFilesRecursive(it.absolutePath))
            }
        }

        return fileList
    }
    //endregion


    // 内部类，用于接收垃圾扫描过程中的总大小更新结果
    private class TotalSizeCollector(private val downstream: FlowCollector<String>) :
        FlowCollector<String> {
        /**
         * Adds to totalSize rather than resetting it, which is correct only because scanAllJunk
         * has just set it to 0 before building the groups.
         */
        override suspend fun emit(value: String) {
            for (group in junkGroups) {
                totalSize += group.size
            }
            downstream.emit(formatSize(totalSize))
        }
    }


    //region 增强扫描
    // 装机增强
    // 扫描安装的应用程序
    fun scanInstalledApps() {
        try {
            // Re-entrant calls return immediately without touching appDataList, leaving whatever
            // the running scan has built so far.
            if (isInstalledScanning) {
                return
            }
            isInstalledScanning = true
            // Cleared before scanning so that addRandomBoostItems treats an in-progress scan as
            // not done.
            appScanDone = false
            // 取消变化，不刷新上次
            appDataList.clear()

            val pm = MyApplication.instance.packageManager
            // Flags 0 requests only basic PackageInfo fields, enough for the package name and
            // lastUpdateTime used below.
            val installList: MutableList<PackageInfo> = pm.getInstalledPackages(0)

            for (packageInfo in installList) {
                // 知道包名，可以启动
                val packageName = packageInfo.packageName
                // The app's own package and system apps are left out, so only user-installed
                // third-party apps can become boost entries.
                if (MyApplication.instance.packageName == packageName) {
                    continue
                }
                if (isSystemApp(packageInfo)) {
                    continue
                }
                // 构建应用程序的数据信息对象并添加到列表中
                val appData = AppDataInfo(
                    packageName.toAppName(),
                    packageName,
                    packageInfo,
                    packageInfo.lastUpdateTime
                )
                appDataList.add(appData)
            }
        } catch (e: Exception) {
        }
        // 按应用名排序
        appDataList.sortBy { it.appName }
        // Any exception in the loop is swallowed, so the apps collected up to that point are still
        // sorted and the scan is reported as done.
        isInstalledScanning = false
        appScanDone = true
    }


    // 添加随机加速项
    fun addRandomBoostItems(isAggressive: Boolean) {
        // Always contributes exactly one group to junkGroups; when isAggressive is false it is an
        // empty group of size 0.
        val boostDetails = ArrayList<JunkEntry>()
        if (isAggressive) {

            // Runs the app scan synchronously on the caller's thread, which inside scanAllJunk is
            // the IO dispatcher.
            if (appDataList.isEmpty() && !appScanDone) {
                // 如果还没有执行扫描，则执行扫描
                scanInstalledApps()
            }

            // 如果安装的应用程序列表不为空
            if (appDataList.size > 0) {
                // 最多8个，不超出后，随机 才成比例
                val min = Math.min(8, appDataList.size)
                // With 10 apps, min is 8 and random is 5, 6 or 7; with 3 apps, min is 3 and random
                // is 0, 1 or 2. nextInt's upper bound is exclusive.
                val random = if (min == 8) {
                    // 8个及以上时为5-7
                    ThreadLocalRandom.current().nextInt(5, min)
                } else {
                    // 7个以下
                    ThreadLocalRandom.current().nextInt(0, min)
                }
                var index = 0
                // The loop is inclusive, so random + 1 apps are used: 6 to 8 when at least 8 apps
                // exist, otherwise 1 up to all of them, always taken from the start of the
                // name-sorted list.
                while (index <= random) {
                    // 取出对应的应用
                    val appData = appDataList[index]

                    // Each boost entry gets a fabricated size from 2,000,000 up to but not
                    // including 5,000,000 bytes.
                    val randomSize =
                        ThreadLocalRandom.current().nextLong(2 * 1000 * 1000, 5 * 1000 * 1000)
                    // 创建应用程序加速详情对象并添加到列表中
                    val appBoostDetail = JunkEntry(
                        appData.appName,
                        appData.pkgName,
                        randomSize,
                        formatSize(randomSize)
                    )
                    boostDetails.add(appBoostDetail)
                    index++
                }
            }
        }
        // 创建应用程序加速组，并将加速项添加到组中
        var size: Long = 0
        for (detail in boostDetails) {
            size += detail.size
        }
        val boostGroup = JunkCategory(
            entries = boostDetails,
            size = size,
            sizeText = formatSize(size)
        )
        // The boost group has no paths of its own to collect here; its size is just the sum of the
        // generated entry sizes.
        junkGroups.add(boostGroup)
    }


    // 广告
    fun classifyAd(path: String) {
        // Any match on the three path fragments goes under one "ad" key; `or` evaluates all three
        // contains checks, and "/.SystemConfig" without a trailing slash also matches longer
        // folder names that start with it.
        if (path.contains("/ads/")
            or path.contains("/.DataStorage/")
            or path.contains("/.SystemConfig")
        ) {
            if (adMap.containsKey("ad")) {
                val files = adMap["ad"]
                files?.add(File(path))
            } else {
                val newFiles = hashSetOf<File>()
                newFiles.add(File(path))
                adMap.put("ad", newFiles)
            }
        }
    }


    // 安装包
    fun classifyApk(path: String) {
        // Matching is case-sensitive, so ".APK" files are not collected; the HashSet drops a path
        // seen twice.
        if (path.endsWith(".apk")) {
            val file = File(path)
            if (apkMap.containsKey(file.name)) {
                val files = apkMap[file.name]
                files?.add(file)
            } else {
                val newFiles = hashSetOf<File>()
                newFiles.add(file)
                apkMap.put(file.name, newFiles)
            }
        }
    }

    // 临时或日志文件
    fun classifyTempAndLog(path: String) {
        // 匹配
        if (path.contains("/temp/")) {
            // 如果包含"/temp/"子串
            if (tempAndLogMap.containsKey("temp file")) {
                // 如果已经包含键为"temp file"的条目
                val files = tempAndLogMap["temp file"]
                // 将文件路径添加到该条目对应的列表中
                files?.add(File(path))
            } else {
                // 如果不包含键为"temp file"的条目
                // 创建新的HashSet，并将文件路径添加到其中
                val newFiles = hashSetOf<File>()
                newFiles.add(File(path))
                // 将新的HashSet添加到tempAndLogMap中，使用键为"temp file"
                tempAndLogMap.put("temp file", newFiles)
            }
            // 如果包含"/log/"子串
        } else if (path.contains("/log/")) {
            // 如果是手动构建的目录
            if (path.startsWith(rootPath)) {
                // For a log under the root, the key is the second folder below path:
                // /storage/emulated/0/a/b/log/x.txt gives "b Log".
                val splitPath = path.split('/')
                // 检查路径是否包含足够的组件
                if (splitPath.size > 3) {
                    // 根据路径组件生成键
                    val key = splitPath[5] + " Log"
                    // 检查是否已经包含该键
                    if (tempAndLogMap.containsKey(key)) {
                        // 如果已经包含该键，将文件路径添加到对应的列表中
                        val files = tempAndLogMap[key]
                        files?.add(File(path))
                    } else {
                        // 如果不包含该键，创建新的HashSet并将文件路径添加到其中
                        val newFiles = hashSetOf<File>()
                        newFiles.add(File(path))
                        // 将新的HashSet添加到tempAndLogMap中，使用该键
                        tempAndLogMap.put(key, newFiles)
                    }
                }
            } else {
                // 其他方式构造的目录
                // 检查是否已经包含"Logs"键
                if (tempAndLogMap.containsKey("Logs")) {
                    // 如果已经包含"Logs"键，将文件路径添加到对应的列表中
                    val files = tempAndLogMap["Logs"]
                    files?.add(File(path))
                } else {
                    // 如果不包含"Logs"键，创建新的HashSet并将文件路径添加到其中
                    val newFiles = hashSetOf<File>()
                    newFiles.add(File(path))
                    // Only paths not under rootPath reach here, which never happens during
                    // scanAllJunk since every listed path starts with the root.
                    tempAndLogMap.put("Logs", newFiles)
                }
            }
        }

    }

    /// 用户取消选中所有数据
    fun deselectAllApps() {
        // Only clears the app list's selection; the isChecked flags in junkGroups, which cleanJunk
        // reads, are unaffected.
        for (appData in appDataList) {
            appData.isCheck = false
        }
    }
    //endregion

}
