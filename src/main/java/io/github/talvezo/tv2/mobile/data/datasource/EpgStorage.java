/*
 * Holds an ordered list of programs so callers can step to the program before or after a known
 * boundary time. New batches are added at the head or the tail, and programs that repeat the
 * current boundary element are dropped first. Lookups and inserts lock on the list, and stepping
 * past either end throws a BaseException. The two flags start true and decide which code that
 * exception carries.
 */
package io.github.talvezo.tv2.mobile.data.datasource;

import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.unknown.BaseException;

import java.util.ArrayList;
import java.util.List;

public class EpgStorage {

  private boolean mIsFeatureFinished = true;
  private boolean mIsPastFinished = true;

  private final List<Program> mPrograms = new ArrayList<>(50);

  public boolean isEmpty() {
    return mPrograms.isEmpty();
  }

  public void clear() {
    synchronized (mPrograms) {
      mPrograms.clear();
    }
  }

  /**
   * Scans the whole list for a program whose start equals from and returns the element before it.
   * If the match is at index 0, it throws the finish or not-loaded code, chosen by
   * mIsPastFinished. If there is no match, it throws IllegalStateException. The loop does not stop
   * early, so when several programs match, the last match decides.
   */
  public Program getPrevious(int from) throws BaseException {
    Program previous = null;
    synchronized (mPrograms) {
      for (int i = 0; i < mPrograms.size(); i++) {
        final Program program = mPrograms.get(i);
        if (program.getStart() == from) {
          if (i > 0) {
            previous = mPrograms.get(i - 1);
          } else {
            throw mIsPastFinished ? new BaseException(BaseException.CODE_PROGRAMS_FINISH)
                : new BaseException(BaseException.CODE_PROGRAM_NOT_LOADED);
          }
        }
      }

      if (previous == null) {
        throw new IllegalStateException("Unexpected behavior");
      }
    }

    return previous;
  }

  /**
   * Mirrors getPrevious, but it matches on end time and returns the element after the match, using
   * mIsFeatureFinished at the tail.
   */
  public Program getNext(int from) throws BaseException {
    Program next = null;
    synchronized (mPrograms) {
      for (int i = 0; i < mPrograms.size(); i++) {
        final Program program = mPrograms.get(i);
        if (program.getEnd() == from) {
          if (i < mPrograms.size() - 1) {
            next = mPrograms.get(i + 1);
          } else {
            throw mIsFeatureFinished ? new BaseException(BaseException.CODE_PROGRAMS_FINISH)
                : new BaseException(BaseException.CODE_PROGRAM_NOT_LOADED);
          }
        }
      }

      if (next == null) {
        throw new IllegalStateException("Unexpected behavior");
      }
    }

    return next;
  }

  /**
   * Example: storage [B, C] and input [A, B]. The trailing B equals the head, so it is removed and
   * the storage becomes [A, B, C]. The caller's list is changed in place, so it must support
   * remove whenever such an overlap occurs.
   */
  public void insertProgramsToStart(List<Program> programs) {
    if (programs.isEmpty()) return;

    synchronized (mPrograms) {
      if (!mPrograms.isEmpty()) {
        // Drop programs that overlap with the head of the storage
        while (true) {
          if (!programs.isEmpty() && programs.get(programs.size() - 1).equals(mPrograms.get(0))) {
            programs.remove(programs.size() - 1);
          } else {
            break;
          }
        }

        mPrograms.addAll(0, programs);
      } else {
        mPrograms.addAll(programs);
      }
    }
  }

  /**
   * Example: storage [A, B] and input [B, C]. The leading B equals the tail, so it is removed and
   * the storage becomes [A, B, C]. As at the head, the input list is changed in place.
   */
  public void insertProgramsToEnd(List<Program> programs) {
    if (programs.isEmpty()) return;

    synchronized (mPrograms) {
      if (!mPrograms.isEmpty()) {
        // Drop programs that overlap with the tail of the storage
        while (true) {
          if (!programs.isEmpty() && mPrograms.get(mPrograms.size() - 1).equals(programs.get(0))) {
            programs.remove(0);
          } else {
            break;
          }
        }
        mPrograms.addAll(programs);
      } else {
        mPrograms.addAll(programs);
      }
    }
  }
}
