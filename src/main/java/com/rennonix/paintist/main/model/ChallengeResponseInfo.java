/*
 * Wraps a settable list of ChallengeInfo entries, which is null until set and returned without
 * copying.
 */
package com.rennonix.paintist.main.model;

import java.util.List;

public final class ChallengeResponseInfo {
  private List<ChallengeInfo> challenge_list;

  public List<ChallengeInfo> getChallenge_list() {
    return challenge_list;
  }

  public void setChallenge_list(List<ChallengeInfo> challenge_list) {
    this.challenge_list = challenge_list;
  }
}
