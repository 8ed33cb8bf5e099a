package com.zalrezo.mobileanjian.ipc;

import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.zalrezo.mqm.MQCompiler;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in (stubs/engine) for the engine's script player. It plays the instructions of an .atc (format in
 * MQCompiler) on its own thread without touching the screen: each Tap and Delay is reported to MqAgent as
 * it happens ("Tap x , y", "Delay ms"), and a Delay really waits. It plays the script repeat times
 * (0 = until stopped), or, with a duration, over and over until the duration is up. A pass that acts on
 * nothing (no Tap or Delay reached) ends the run.
 */
class ScriptRunner extends Thread {

    private static final int TAP = 0;
    private static final int DELAY = 1;
    private static final int FOR = 2;
    private static final int NEXT = 3;

    private final MqAgent mAgent;
    // 每条指令 {类型, 参数1, 参数2}
    private final int[][] mOps;
    private final int mRepeat;
    private final long mDurationMs;
    private final CountDownLatch mCancel = new CountDownLatch(1);

    /**
     * @param durationMs 小于 0 表示按次数运行
     */
    ScriptRunner(MqAgent agent, int[][] ops, int repeat, long durationMs) {
        super("ScriptRunner");
        mAgent = agent;
        mOps = ops;
        mRepeat = repeat;
        mDurationMs = durationMs;
    }

    /**
     * 读取 .atc，格式不对时抛 IOException。
     */
    static int[][] load(String atcPath) throws IOException {
        List<String> lines = FileUtils.readLines(new File(atcPath), "UTF-8");
        if (lines.isEmpty() || !MQCompiler.ATC_HEADER.equals(lines.get(0).trim())) {
            throw new IOException("not an atc file: " + atcPath);
        }
        int count = lines.size() - 1;
        while (count > 0 && lines.get(count).trim().length() == 0) {
            count--;
        }
        int[][] ops = new int[count][];
        try {
            for (int i = 0; i < count; i++) {
                String[] words = lines.get(i + 1).trim().split("\\s+");
                if ("TAP".equals(words[0]) && words.length == 3) {
                    ops[i] = new int[]{TAP, Integer.parseInt(words[1]), Integer.parseInt(words[2])};
                } else if ("DELAY".equals(words[0]) && words.length == 2) {
                    ops[i] = new int[]{DELAY, Integer.parseInt(words[1]), 0};
                } else if ("FOR".equals(words[0]) && words.length == 3) {
                    ops[i] = new int[]{FOR, Integer.parseInt(words[1]), Integer.parseInt(words[2])};
                } else if ("NEXT".equals(words[0]) && words.length == 2) {
                    ops[i] = new int[]{NEXT, Integer.parseInt(words[1]), 0};
                } else {
                    throw new IOException("bad atc instruction " + i + ": " + lines.get(i + 1));
                }
            }
        } catch (NumberFormatException e) {
            throw new IOException("bad atc number: " + e.getMessage());
        }
        // For 和 Next 必须互相指向
        for (int i = 0; i < count; i++) {
            int[] op = ops[i];
            int other = op[0] == FOR ? op[2] : op[0] == NEXT ? op[1] : -1;
            if ((op[0] == FOR || op[0] == NEXT) && (other < 0 || other >= count || (op[0] == FOR && other < i)
                    || ops[other][0] != (op[0] == FOR ? NEXT : FOR) || ops[other][op[0] == FOR ? 1 : 2] != i)) {
                throw new IOException("unmatched atc loop at instruction " + i);
            }
        }
        return ops;
    }

    void cancel() {
        mCancel.countDown();
    }

    @Override
    public void run() {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(Math.max(mDurationMs, 0));
        try {
            for (int round = 1; mDurationMs >= 0 || mRepeat == 0 || round <= mRepeat; round++) {
                CLog.i("script round " + round);
                if (playOnce(deadline) == 0 || isOver(deadline)) {
                    break;
                }
            }
        } finally {
            mAgent.onRunFinished(this);
        }
    }

    /**
     * 执行一遍脚本，返回执行的 Tap/Delay 数；被停止或到时间时返回 0。
     */
    private int playOnce(long deadline) {
        int[] left = new int[mOps.length];
        int steps = 0;
        int pc = 0;
        while (pc < mOps.length) {
            if (isOver(deadline)) {
                return 0;
            }
            int[] op = mOps[pc];
            switch (op[0]) {
                case TAP:
                    mAgent.onStep("Tap " + op[1] + " , " + op[2]);
                    steps++;
                    pc++;
                    break;
                case DELAY:
                    mAgent.onStep("Delay " + op[1]);
                    steps++;
                    long wait = TimeUnit.MILLISECONDS.toNanos(op[1]);
                    if (mDurationMs >= 0) {
                        wait = Math.min(wait, deadline - System.nanoTime());
                    }
                    try {
                        if (wait > 0 && mCancel.await(wait, TimeUnit.NANOSECONDS)) {
                            return 0;
                        }
                    } catch (InterruptedException e) {
                        return 0;
                    }
                    pc++;
                    break;
                case FOR:
                    left[pc] = op[1];
                    pc = op[1] > 0 ? pc + 1 : op[2] + 1;
                    break;
                default: // NEXT
                    pc = --left[op[1]] > 0 ? op[1] + 1 : pc + 1;
                    break;
            }
        }
        return steps;
    }

    private boolean isOver(long deadline) {
        return mCancel.getCount() == 0 || (mDurationMs >= 0 && System.nanoTime() - deadline >= 0);
    }
}
