package com.zalrezo.mqm;

import android.os.Handler;
import android.os.Looper;

import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.ipc.stuff.Script4Run;
import com.zalrezo.mobileanjian.ipc.utils.CLog;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in (stubs/engine) for the maker's native script compiler. It knows the commands of the click
 * scripts that FloatPointManager writes, one per line (UTF-8, keywords in any case, blank lines ignored):
 * <pre>
 * Tap x , y      点击 (x, y)，x、y 为整数，可为负
 * Delay ms       等待 ms 毫秒
 * For n          把到对应 Next 为止的命令执行 n 次（n &gt;= 0，可嵌套）
 * Next
 * </pre>
 * Anything else, a For without Next or a Next without For is an error. The .atc it writes is the
 * instruction list the stand-in engine (MqAgent) plays, UTF-8 text, one instruction a line after the
 * header line "ATC 1"; instructions are numbered from 0 after the header:
 * <pre>
 * TAP x y
 * DELAY ms
 * FOR n e     e = number of the matching NEXT
 * NEXT f      f = number of the matching FOR
 * </pre>
 * A successful compile also makes this script the one MqAgent.runScript runs next.
 */
public class MQCompiler {

    public static final String ATC_HEADER = "ATC 1";

    private static final Pattern TAP = Pattern.compile("tap\\s+(-?\\d+)\\s*,\\s*(-?\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern DELAY = Pattern.compile("delay\\s+(\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern FOR = Pattern.compile("for\\s+(\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NEXT = Pattern.compile("next", Pattern.CASE_INSENSITIVE);

    /**
     * 编译 mqFile 并写出 atcFile；结果在主线程回调：成功为 null，失败为错误信息。
     * uiCfgPath 记入下次运行的 Script4Run；outputDir（应用数据目录）替身用不到。
     */
    public static void compile(String mqFile, String atcFile, String uiCfgPath, String outputDir,
                               final OnCompiledCallback callback) {
        String error = null;
        try {
            List<String> lines = FileUtils.readLines(new File(mqFile), "UTF-8");
            FileUtils.writeLines(new File(atcFile), "UTF-8", translate(lines), "\n");

            Script4Run script4Run = new Script4Run();
            script4Run.atcPath = atcFile;
            script4Run.uiCfgPath = uiCfgPath;
            script4Run.lcPath = mqFile;
            MqAgent.getInstance().setScript4Run(script4Run);
        } catch (CompileException e) {
            error = e.getMessage();
        } catch (IOException e) {
            error = "编译失败：" + e.getMessage();
        }
        CLog.i("compile " + mqFile + (error == null ? ": ok" : ": " + error));

        final String errorMessage = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompileFinished(errorMessage);
            }
        });
    }

    /**
     * 把点击脚本的各行翻译成 .atc 的各行（含表头）；服务器替身也用它做 .mqe 包里的 .atc。
     */
    public static List<String> translate(List<String> lines) throws IOException {
        List<String> atc = new ArrayList<String>();
        atc.add(ATC_HEADER);
        // 未配对的 For：{指令号, 行号, 次数}
        Deque<int[]> fors = new ArrayDeque<int[]>();
        for (int i = 0; i < lines.size(); i++) {
            int lineNo = i + 1;
            String line = lines.get(i).replace("\uFEFF", "").trim();
            if (line.length() == 0) {
                continue;
            }
            // 指令号：去掉表头后的下标
            int index = atc.size() - 1;
            Matcher m;
            if ((m = TAP.matcher(line)).matches()) {
                atc.add("TAP " + number(m.group(1), lineNo) + " " + number(m.group(2), lineNo));
            } else if ((m = DELAY.matcher(line)).matches()) {
                atc.add("DELAY " + number(m.group(1), lineNo));
            } else if ((m = FOR.matcher(line)).matches()) {
                fors.push(new int[]{index, lineNo, number(m.group(1), lineNo)});
                atc.add(null); // 找到 Next 后再填
            } else if (NEXT.matcher(line).matches()) {
                if (fors.isEmpty()) {
                    throw new CompileException("第" + lineNo + "行：Next 没有对应的 For");
                }
                int[] loop = fors.pop();
                atc.set(loop[0] + 1, "FOR " + loop[2] + " " + index);
                atc.add("NEXT " + loop[0]);
            } else {
                throw new CompileException("第" + lineNo + "行：无法识别的命令 " + line);
            }
        }
        if (!fors.isEmpty()) {
            throw new CompileException("第" + fors.peek()[1] + "行：For 缺少对应的 Next");
        }
        return atc;
    }

    private static int number(String text, int lineNo) throws CompileException {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new CompileException("第" + lineNo + "行：数值超出范围 " + text);
        }
    }

    private static class CompileException extends IOException {
        CompileException(String message) {
            super(message);
        }
    }
}
