// 스테이지 패턴 테이블과 상태 플래그를 보관하는 정적 설정
public final class StageData
{
  // 스테이지별 패턴 테이블: 스테이지당 9개 값
  public static int[][] patterns;

  // 일시정지 상태 플래그
  public static boolean paused;

  // 스테이지 플래그 및 카운터
  public static boolean[] flags;
  public static int[] counters;

  // 정적 초기화: 패턴 테이블 생성 및 상태 리셋
  static
  {
    patterns = new int[ 3 ][];

    // Each row holds nine entries and always ends with 8; rows are indexed by stage.
    patterns[ 0 ] = new int[]{ 1, 1, 6, 6, 2, 5, 2, 5, 8 };
    patterns[ 1 ] = new int[]{ 1, 2, 6, 5, 1, 2, 6, 5, 8 };
    patterns[ 2 ] = new int[]{ 1, 5, 6, 2, 1, 5, 6, 2, 8 };

    flags = new boolean[ 3 ];
    counters = new int[ 3 ];

    StageData.resetState();
  }

  private static void resetState()
  {
    StageData.paused = false;
    int level = 0;

    while ( level < StageData.flags.length )
    {
      StageData.counters[ level ] = 0;
      StageData.flags[ level ] = false;
      level++;
    }
  }
}
