import javax.microedition.lcdui.Graphics;

// 플레이어 측면 보조 샷 풀 관리자
public final class SideShotPool
{

  // 풀 설정
  public static int count = 4;
  public static int damage = 6;
  public static boolean active = false;

  // 측면 샷 조각 배열
  public static Sprite[] pieces = new Sprite[count];

  // 애니메이션 위상 오프셋
  public static int[] phases = new int[count];

  // 샷별 수명 타이머
  public static int[] timers = new int[count];

  // 초기 정적 설정
  static
  {
    for ( int i = 0; i < count; i++ )
    {
      pieces[i] = new Sprite();
      pieces[i].image = BattleCanvas.stageImage;
      pieces[i].visible = false;
      pieces[i].layer = 0;
      pieces[i].left = 1;
      pieces[i].right = 6;
      pieces[i].top = -100;
      pieces[i].bottom = -5;
      timers[i] = 0;
    }
  }

  // 현재 무기 게이지에 따라 사이드 샷 세트 스폰
  public static void spawnSideShots()
  {
    // 중복 스폰 방지
    if ( active )
    {
      return;
    }

    // 플레이어가 화면 안에 있어야 함
    if ( Player2.player.y < BattleCanvas.screenHeight )
    {
      // 게이지 레벨에 따라 4/2/1개 샷 스폰
      if ( Player2.gauge >= 76 )
      {
        // 레벨3: 4발(위 2, 아래 2)
        pieces[0].x = Player2.player.x - 4 - 10;
        pieces[0].y = Player2.player.y - 10;
        pieces[0].visible = true;
        pieces[0].layer = 0;

        pieces[1].x = Player2.player.x - 4 + 10;
        pieces[1].y = Player2.player.y - 10;
        pieces[1].visible = true;
        pieces[1].layer = 1;

        pieces[2].x = Player2.player.x - 4 - 30;
        pieces[2].y = Player2.player.y;
        pieces[2].visible = true;
        pieces[2].layer = 2;

        pieces[3].x = Player2.player.x - 4 + 30;
        pieces[3].y = Player2.player.y;
        pieces[3].visible = true;
        pieces[3].layer = 3;

        timers[0] = 0;
        timers[1] = 0;
        timers[2] = 0;
        timers[3] = 0;

        active = true;
      }
      else if ( Player2.gauge >= 40 )
      {
        // 레벨2: 2발
        pieces[0].x = Player2.player.x - 4 + 10;
        pieces[0].y = Player2.player.y;
        pieces[0].visible = true;

        pieces[1].x = Player2.player.x - 4 - 10;
        pieces[1].y = Player2.player.y;
        pieces[1].visible = true;

        timers[0] = 0;
        timers[1] = 0;

        active = true;
      }
      else if ( Player2.gauge >= 16 )
      {
        // 레벨1: 단일 샷
        pieces[0].x = Player2.player.x - 4;
        pieces[0].y = Player2.player.y;
        pieces[0].visible = true;

        timers[0] = 0;

        active = true;
      }

      // 스폰 후 무기 게이지 리셋(특수 아이템이 보유 중이면 3레벨 유지)
      Player2.gauge = 0;

      if ( BattleCanvas.itemFlags[2] == 1 )
      {
        Player2.gauge = 76;
      }
    }
  }

  // 화면에 모든 사이드 샷 조각 그리기
  public static void drawSideShots ( Graphics g )
  {
    for ( int i = 0; i < count; i++ )
    {
      if ( pieces[i].visible )
      {
        BattleCanvas.iconSprites.paintSequence( g, 1, pieces[i].layer, pieces[i].x - 9, pieces[i].y - 156, 0, 0, 0 );
        BattleCanvas.iconSprites.paintParts( g, 16, pieces[i].x, pieces[i].y - 25, 0, 0, 0 );
      }
    }

    BattleCanvas.clipScreen( g );
  }

  // 활성 사이드 샷 조각 애니메이션/수명 갱신
  public static void updateSideShots()
  {
    for ( int i = 0; i < count; i++ )
    {
      if ( pieces[i].visible )
      {
        pieces[i].layer++;

        if ( pieces[i].layer >= 4 )
        {
          pieces[i].layer = 0;
        }

        // Cycles through 0, 10, … 80.
        phases[i] += 10;

        phases[i] %= 90;

        // 간단 수명 타이머: 50프레임을 넘기면 소멸
        timers[i]++;

        // All pieces of a set start at timer 0 in the same call, so they expire together on the
        // 51st update; the first one to expire clears active.
        if ( timers[i] > 50 )
        {
          pieces[i].visible = false;
          active = false;
        }
      }
    }
  }

  // 모든 사이드 샷 가시성 리셋
  public static void resetSideShots()
  {
    for ( int i = 0; i < count; i++ )
    {
      pieces[i].visible = false;
      active = false;
    }
  }
}
