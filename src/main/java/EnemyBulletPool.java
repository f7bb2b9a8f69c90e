import javax.microedition.lcdui.Graphics;

// 모드별 애니메이션과 이동 패턴을 가진, 플레이어가 획득하는 드롭 아이템 풀 관리자
public final class EnemyBulletPool
{

  // 풀 설정
  private static int poolSize = 30;

  // 아이템 슬롯 배열
  public static Drone[] items;

  // 순환 슬롯 추적
  private static int nextIndex;

  // 무작위 속도 계산용 임시 값
  private static int speed;

  // 정적 초기화: 풀 생성, 비활성 슬롯으로 채움
  static
  {
    items = new Drone[ poolSize ];

    for ( int i = 0; i < poolSize; ++i )
    {
      items[i] = new Drone();
    }

    nextIndex = 0;
  }

  // 지정한 슬롯의 모드에 따라 스프라이트 시퀀스 인덱스 반환
  private static int frameFor ( int i )
  {
    int frame;

    // Mode 0 uses sequence 1, mode 1 uses sequence 0, and every other mode uses sequence 2.
    switch ( items[i].mode )
    {
      case 0:
        frame = 1;
        break;

      case 1:
        frame = 0;
        break;

      default:
        frame = 2;
        break;
    }

    return frame;
  }

  // 프레임별 실행 중 아이템 업데이트
  public static void updateAll()
  {
    for ( int i = 0; i < poolSize; ++i )
    {
      if ( items[i].visible )
      {
        items[i].update();
      }
    }
  }

  // 순환 슬롯을 활성화하여 새 아이템 생성
  public static void spawn ( int x, int y, int mode )
  {
    // Any exception skips the rest of the setup, including advancing nextIndex, so the next spawn
    // reuses the same slot.
    try
    {
      items[nextIndex].x = x;
      items[nextIndex].y = y;

      // 수평 이동 무작위 선택(0 금지)
      speed = JJSeedGOW20100909200257406.random.nextInt() % 3;

      if ( speed == 0 )
      {
        speed = 2;
      }

      items[nextIndex].velX = speed;

      // 수직 이동 무작위 선택(0 금지)
      speed = JJSeedGOW20100909200257406.random.nextInt() % 3;

      if ( speed == 0 )
      {
        speed = 2;
      }

      items[nextIndex].velY = speed;

      items[nextIndex].visible = true;
      items[nextIndex].timer = 800;
      items[nextIndex].mode = ( byte ) mode;
      items[nextIndex].tick = 0;
      items[nextIndex].cycle = 0;
      items[nextIndex].age = 0;

      // 모드별 애니메이션 길이와 특수 이동 설정
      if ( mode == 0 )
      {
        items[nextIndex].maxCycle = 4;
      }

      if ( mode == 1 )
      {
        items[nextIndex].maxCycle = 4;
      }

      // 모드 2: 수직 하강 고정
      if ( mode == 2 )
      {
        items[nextIndex].maxCycle = 6;
        items[nextIndex].velX = 0;
        items[nextIndex].velY = 1;
      }

      // 모드 3: 무작위 벡터
      if ( mode == 3 )
      {
        items[nextIndex].maxCycle = 6;
        // % 5 yields -4..4 here, and 0 is kept, so a mode 3 item can stand still on an axis.
        speed = JJSeedGOW20100909200257406.random.nextInt() % 5;
        items[nextIndex].velX = speed;
        speed = JJSeedGOW20100909200257406.random.nextInt() % 5;
        items[nextIndex].velY = speed;
      }

      // 다음 슬롯으로 순환 이동
      ++nextIndex;
      nextIndex %= poolSize;
    }
    catch ( Exception e )
    {
    }
  }

  // 각 슬롯의 현재 애니메이션 프레임으로 가시적 아이템 렌더링
  public static void drawAll ( Graphics g )
  {
    for ( int i = 0; i < poolSize; ++i )
    {
      if ( items[i].visible )
      {
        if ( items[i].y < ( BattleCanvas.screenHeight - 2 ) )
        {
          BattleCanvas.itemSprites.paintSequence( g, frameFor( i ), items[i].cycle, items[i].x, items[i].y - 5, 0, 0, 0 );
        }
      }
    }

    BattleCanvas.clipScreen( g );
  }

  // 플레이어와 아이템의 충돌 처리
  public static void checkHits()
  {
    for ( int i = 0; i < poolSize; ++i )
    {
      if ( items[i].visible && Player2.player.overlaps( items[i] ) )
      {
        // 충돌 시 즉시 비활성화
        items[i].visible = false;

        // 모드별 아이템/점수 보상
        if ( items[i].mode == 0 )
        {
          // Only this pickup raises weaponLevel, and it sets no upper bound.
          Player2.weaponLevel++;
        }

        if ( items[i].mode == 1 )
        {
          Player2.bombs++;

          if ( Player2.bombs >= 3 )
          {
            Player2.bombs = 3;
          }
        }

        if ( ( items[i].mode == 2 ) || ( items[i].mode == 3 ) )
        {
          int effectKind;

          // 점수 보상: 애니 사이클에 따라 점수와 이펙트 설정
          if ( items[i].cycle < 3 )
          {
            Player2.score += 200;
            effectKind = 5;
          }
          else
          {
            if ( items[i].cycle == 4 )
            {
              Player2.score += 500;
              effectKind = 6;
            }
            else
            {
              Player2.score += 1000;
              effectKind = 7;
            }
          }

          EffectManager.spawn( effectKind, items[i].x, items[i].y, 0 );
        }
      }
    }
  }

  // 모든 아이템 가시성 해제
  public static void clearAll()
  {
    for ( int i = 0; i < poolSize; ++i )
    {
      items[i].visible = false;
    }
  }
}
